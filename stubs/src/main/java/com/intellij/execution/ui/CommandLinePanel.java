// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

import javax.swing.JComponent;
import java.awt.Dimension;

public final class CommandLinePanel {
  public static void setMinimumWidth(JComponent component, int width) {
    component.setMinimumSize(new Dimension(width, component.getMinimumSize().height));
  }
}
