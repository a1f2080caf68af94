package com.intellij.ide.remote.proxy;

/** ConnectionModel of the remote licence proxies. */
public class ConnectionModel {
}
