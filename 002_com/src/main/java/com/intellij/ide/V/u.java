package com.intellij.ide.V;

/** The state of a licence session for its project. */
public class u {
  private final f project;

  public u(long key, f project) {
    this.project = project;
  }
}
