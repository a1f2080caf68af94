package com.intellij.ide.remote.proxy;

/** ConnectionSettings of the remote licence proxies. */
public class ConnectionSettings {
}
