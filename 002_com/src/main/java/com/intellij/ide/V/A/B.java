package com.intellij.ide.V.A;

import java.io.File;

/** A plug-in descriptor of a licence session with the session's host name and file. */
public class B {
  private final G descriptor;
  private final String hostName;
  private final File file;

  public B(G descriptor, int keyHigh, char keyMid, String hostName, File file, short keyLow) {
    this.descriptor = descriptor;
    this.hostName = hostName;
    this.file = file;
  }
}
