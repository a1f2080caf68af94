package com.intellij.ide.remote.proxy;

/** Session of the remote licence proxies. */
public class Session {
}
