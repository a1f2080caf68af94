package com.intellij.ide.remote.model.proxy;

/** A remote object of the licence proxies. */
public class RemoteObject {
}
