package com.intellij.ide.V.V;

/** Runs the licence confirmation flow of a remote context. */
public interface RemoteFlowHandler {
  void runRemoteFlow(RemoteContext remoteContext, long key);
}
