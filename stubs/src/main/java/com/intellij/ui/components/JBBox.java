// Stand-in for the IDE host: com.intellij.ui.components, plain, called members only.
package com.intellij.ui.components;

import javax.swing.Box;
import javax.swing.BoxLayout;

/** A box along one axis. */
public class JBBox extends Box {
  public JBBox(int axis) {
    super(axis);
  }

  public static JBBox createHorizontalBox() {
    return new JBBox(BoxLayout.X_AXIS);
  }
}
