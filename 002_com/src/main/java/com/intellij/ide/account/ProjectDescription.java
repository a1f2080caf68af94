package com.intellij.ide.account;

import com.intellij.ide.session.DescriptorType;

/** The description of a shared project. */
public class ProjectDescription extends DescriptorType {
}
