package com.intellij.ide.account;

/** A project file shared in a session. */
public class Project {
}
