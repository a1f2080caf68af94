// Stand-in for the IDE host: com.intellij.util.ui, plain, called members only.
package com.intellij.util.ui;

import javax.swing.JComponent;
import javax.swing.UIManager;
import java.awt.Color;
import java.awt.Component;

public final class UIUtil {
  private UIUtil() {
  }

  /** The host marks the mnemonic of a text with the escape character before its letter. */
  private static final char MNEMONIC = '\u001B';

  /** Where the mnemonic letter is once the mark is removed, or -1. */
  public static int getDisplayMnemonicIndex(String text) {
    return text.indexOf(MNEMONIC);
  }

  public static String removeMnemonic(String text) {
    return text.replace(String.valueOf(MNEMONIC), "");
  }

  /** Makes the component count as showing, or not, while it is shown somewhere else. */
  public static void markAsShowing(JComponent component, boolean value) {
    component.putClientProperty("UIUtil.markAsShowing", value ? Boolean.TRUE : null);
  }

  /** Gives the component an owner to take its context from, though it is not its parent. */
  public static void setFosterParent(JComponent component, Component parent) {
    component.putClientProperty("UIUtil.fosterParent", parent);
  }

  public static Color getTextFieldBackground() {
    return UIManager.getColor("TextField.background");
  }
}
