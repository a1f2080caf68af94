package com.intellij.ide.account.session;

/** A licence that is not available here. */
public class Unavailable extends Failure {
  public Unavailable(String message) {
    super(message);
  }
}
