package com.intellij.ide.remote.proxy;

/** Bridge of the remote licence proxies. */
public class Bridge {
}
