package com.intellij.ide.session.impl;

/** A host URL that licence paths start with. */
public class PathSource {
  private final String url;

  public PathSource(long key, String url) {
    this.url = url;
  }

  public String mask(long key) {
    return url;
  }
}
