// Stand-in for the IDE host: com.intellij.execution, plain, called members only.
package com.intellij.execution;

public abstract class Executor {
  private final String id;

  protected Executor(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
