package com.intellij.ide.remote.proxy;

/** The remote session shown by the licence status links: its name and title. */
public class RemoteSessionInfo {
  private final String name;
  private final String title;

  public RemoteSessionInfo(String name, String title) {
    this.name = name;
    this.title = title;
  }

  public String getName() {
    return name;
  }

  public String getTitle() {
    return title;
  }
}
