package com.intellij.ide.account.session;

/** A licence check that failed. */
public class Failure extends Exception {
  public Failure() {
  }

  public Failure(String message) {
    super(message);
  }
}
