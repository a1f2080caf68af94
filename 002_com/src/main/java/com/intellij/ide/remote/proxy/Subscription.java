package com.intellij.ide.remote.proxy;

/** Subscription of the remote licence proxies. */
public class Subscription {
}
