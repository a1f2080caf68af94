package com.intellij.ide.account.session;

import com.intellij.ide.account.AccountSettings;

/**
 * The licensing of one product: the settings that the paid-plugin registry keeps per product name.
 * Its static guards stay null on the normal path.
 */
public abstract class ProductInfo extends AccountSettings {
  private static String guard;

  /** Lets the next fetch run again. */
  public abstract void resetFetchState(long key);

  static String getFlag() {
    return guard;
  }

  static String guardToken() {
    return guard;
  }

  static String tag() {
    return guard;
  }

  static String controlToken() {
    return guard;
  }

  static String currentProduct() {
    return guard;
  }

  static String flowState() {
    return guard;
  }

  static String marker() {
    return guard;
  }
}
