package com.intellij.ide.account.session;

/** A callback of the sign-in flow. */
public class AuthCallback {
  public AuthCallback() {
  }
}
