package com.intellij.ide.remote.proxy;

/** The licence state when no trial applies. */
public class UserItem extends LicenseState {
}
