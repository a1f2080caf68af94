package com.jetbrains.codeWithMe.certpath;

/** A certificate path that can't be built or validated, or a message whose signature can't be checked. */
public class ChainBuildException extends Exception {
  public ChainBuildException(String message) {
    super(message);
  }

  public ChainBuildException(String message, Throwable cause) {
    super(message, cause);
  }
}
