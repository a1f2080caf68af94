package com.intellij.ide.account.session;

/** The result of a sign-in request: its handler and value. */
public class AuthResult<T> {
  private final AuthHandler handler;
  private final T value;

  public AuthResult(AuthHandler handler, T value, long key) {
    this.handler = handler;
    this.value = value;
  }
}
