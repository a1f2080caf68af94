package com.intellij.ide.V.V.A;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Tells the licence-server panel that its address text changed; the panel's handler is a hidden member. */
class Y implements DocumentListener {
  private final o panel;

  Y(o panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent event) {
  }

  @Override
  public void removeUpdate(DocumentEvent event) {
  }

  @Override
  public void changedUpdate(DocumentEvent event) {
  }
}
