package com.intellij.ide.remote.proxy;

/** The licence state of a project without a valid licence snapshot. */
public class PlainItem extends LicenseState {
}
