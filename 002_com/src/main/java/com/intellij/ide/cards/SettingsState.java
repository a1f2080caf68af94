package com.intellij.ide.cards;

import com.intellij.ide.account.AccountSettings;

/** Flow guard of the licence cards: it stays null on the normal path. */
final class SettingsState {
  private static AccountSettings[] guard;

  private SettingsState() {
  }

  static AccountSettings[] current() {
    return guard;
  }
}
