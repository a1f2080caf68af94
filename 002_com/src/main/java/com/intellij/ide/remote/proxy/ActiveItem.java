package com.intellij.ide.remote.proxy;

/** ActiveItem of the remote licence proxies. */
public class ActiveItem {
}
