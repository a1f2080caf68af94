// Stand-in for the IDE host: com.intellij.execution, plain, called members only.
package com.intellij.execution;

public class ExecutionException extends Exception {
  public ExecutionException(String message) {
    super(message);
  }
}
