// Stand-in for the IDE host: com.intellij.util.ui, plain, called members only.
package com.intellij.util.ui;

import javax.swing.UIManager;
import java.awt.Color;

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

  public static Color getTextFieldBackground() {
    return UIManager.getColor("TextField.background");
  }
}
