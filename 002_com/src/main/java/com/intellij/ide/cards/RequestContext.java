package com.intellij.ide.cards;

import com.intellij.ide.account.AccountSettings;

/** Flow guard of the licence cards: it stays null on the normal path. */
final class RequestContext {
  private static AccountSettings[] guard;

  private RequestContext() {
  }

  static AccountSettings[] settings() {
    return guard;
  }
}
