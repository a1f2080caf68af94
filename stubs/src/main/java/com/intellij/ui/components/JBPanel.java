// Stand-in for the IDE host: com.intellij.ui.components, plain, called members only.
package com.intellij.ui.components;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/** A panel. */
public class JBPanel<T extends JBPanel<T>> extends JPanel {
  public JBPanel() {
  }

  public JBPanel(LayoutManager layout) {
    super(layout);
  }
}
