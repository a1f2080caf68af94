package com.intellij.ide.account.session;

/** The account state as stored, with its key. */
public class StoredAccountState extends com.intellij.ide.V.V.AccountState {
  private final long key;
  private final com.intellij.ide.V.V.AccountState state;

  public StoredAccountState(long key, com.intellij.ide.V.V.AccountState state) {
    this.key = key;
    this.state = state;
  }
}
