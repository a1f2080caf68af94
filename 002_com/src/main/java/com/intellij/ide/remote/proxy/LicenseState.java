package com.intellij.ide.remote.proxy;

/** The licence state of a project. */
public abstract class LicenseState {
}
