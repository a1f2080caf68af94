package com.intellij.ide.V.V.A;

import com.intellij.ide.V.V.V.AL;
import javax.swing.JPanel;

/** The state panel of an HTML panel, over its settings. */
class t extends JPanel {
  private final l owner;
  private final AL settings;

  t(l owner, long key, AL settings) {
    this.owner = owner;
    this.settings = settings;
  }
}
