package com.intellij.ide.cards;

import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.license.StateFlag;
import com.intellij.ui.components.JBPanel;

/** A licence card panel shown under its id. Its guards stay null on the normal path. */
abstract class AccessOptions<T> extends JBPanel<AccessOptions<T>> {
  private static AccountSettings[] guard;
  private static StateFlag[] flags;
  private final T id;

  AccessOptions(T id, long key) {
    this.id = id;
  }

  static AccountSettings[] settings() {
    return guard;
  }

  static StateFlag[] flags() {
    return flags;
  }

  abstract void refresh(long key);
}
