package com.intellij.ide.V.W;

/** The connection of a per-host licence session: its project, host name and port. */
public class Au extends com.intellij.ide.V.w {
  private final com.intellij.ide.V.f project;
  private final String hostName;
  private final int port;

  public Au(com.intellij.ide.V.f project, long key, String hostName, int port) {
    this.project = project;
    this.hostName = hostName;
    this.port = port;
  }
}
