package com.intellij.ide.V.V.A;

import javax.swing.JPanel;

/** A licence dialog panel built from its settings. */
abstract class E<T> extends JPanel {
  private final T settings;

  E(int keyHigh, char keyMid, T settings, short keyLow) {
    this.settings = settings;
  }

  abstract JPanel A_6(int keyHigh, char keyMiddle, short keyLow);
}
