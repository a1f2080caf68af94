package com.intellij.ide.account.session;

/** An answer of the account service. */
public class AccountResponse {
  public AccountResponse() {
  }
}
