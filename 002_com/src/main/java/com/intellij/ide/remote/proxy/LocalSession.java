package com.intellij.ide.remote.proxy;

/** A licence session kept on this machine. */
public interface LocalSession {
}
