package com.intellij.ide.account;

/** A reference to a project that licence messages are resolved for. */
public class ProjectRef {
}
