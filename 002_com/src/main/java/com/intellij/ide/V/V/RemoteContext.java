package com.intellij.ide.V.V;

/** The context that the remote licence flow runs in. */
public interface RemoteContext {
}
