package com.intellij.ide.account.session;

/** Where the account manager signs in. */
public class AuthProvider {
  public AuthProvider() {
  }
}
