package com.intellij.ide.V.V.V;

/** A step that runs an action, with its title. */
class Z implements j {
  private final Runnable action;
  private final String title;

  Z(Runnable action, String title) {
    this.action = action;
    this.title = title;
  }
}
