package com.intellij.ide.V.V.V;

import java.awt.event.ActionListener;

/** An option of an update notice: its name and what it does. */
class s {
  private final String name;
  private final ActionListener action;

  s(String name, ActionListener action) {
    this.name = name;
    this.action = action;
  }
}
