package com.intellij.ide.account;

/** The project that a licence facade call is made for. */
public class ProjectDescriptor {
}
