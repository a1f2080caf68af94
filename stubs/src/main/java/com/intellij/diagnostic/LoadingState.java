// Stand-in for the IDE host: com.intellij.diagnostic, plain, called members only.
package com.intellij.diagnostic;

/** Loading stages of the application; the launcher has created the application before any plug-in code runs. */
public enum LoadingState {
  APP_READY;

  public boolean isOccurred() {
    return true;
  }
}
