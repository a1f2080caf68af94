package com.intellij.ide.remote.proxy;

/** SessionControllerFactory of the remote licence proxies. */
public class SessionControllerFactory {
}
