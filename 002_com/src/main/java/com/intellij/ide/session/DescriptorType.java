package com.intellij.ide.session;

/** The description of a licensed project or session. */
public class DescriptorType {
}
