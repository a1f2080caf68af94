package com.intellij.ide.remote.proxy;

/** Channel of the remote licence proxies. */
public class Channel {
}
