package com.intellij.ide.remote.proxy;

/** ListActions of the remote licence proxies. */
public class ListActions {
}
