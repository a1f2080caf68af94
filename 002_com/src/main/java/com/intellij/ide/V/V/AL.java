package com.intellij.ide.V.V;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/** A group of the product list renderer. */
class AL extends JPanel {
  private final v renderer;

  AL(v renderer, LayoutManager layout) {
    super(layout);
    this.renderer = renderer;
  }
}
