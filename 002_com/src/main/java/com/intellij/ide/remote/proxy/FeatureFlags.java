package com.intellij.ide.remote.proxy;

/** A key of an observable licence property; the static guard is true on the normal path. */
public class FeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
