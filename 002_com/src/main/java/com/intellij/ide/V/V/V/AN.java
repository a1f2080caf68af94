package com.intellij.ide.V.V.V;

/** A step that runs an action, with its title. */
class AN implements j {
  private final Runnable action;
  private final String title;

  AN(Runnable action, String title) {
    this.action = action;
    this.title = title;
  }
}
