package com.intellij.ide.remote.proxy;

/** LicenseStateProvider of the remote licence proxies. */
public class LicenseStateProvider {
}
