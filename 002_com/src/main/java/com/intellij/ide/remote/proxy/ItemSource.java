package com.intellij.ide.remote.proxy;

/** ItemSource of the remote licence proxies. */
public class ItemSource {
}
