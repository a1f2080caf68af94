package com.intellij.ide.account.session;

/** Handles the outcome of a sign-in. */
public class AuthHandler {
  /** The handler used when the sign-in gives none. */
  static AuthHandler fallback() {
    return new AuthHandler();
  }
}
