// Stand-in for the IDE host: com.intellij.ide.ui.laf.darcula.ui, plain, called members only.
package com.intellij.ide.ui.laf.darcula.ui;

import java.awt.Rectangle;
import javax.swing.JCheckBox;
import javax.swing.plaf.basic.BasicCheckBoxUI;

/** The dark theme's check box look. */
public class DarculaCheckBoxUI extends BasicCheckBoxUI {
  /** Where the text starts: after the box icon and the gap. */
  public Rectangle getTextRect(JCheckBox checkBox) {
    int x = getDefaultIcon().getIconWidth() + checkBox.getIconTextGap();
    return new Rectangle(x, 0, checkBox.getWidth() - x, checkBox.getHeight());
  }
}
