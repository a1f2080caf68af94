package com.intellij.ide.cards;

import java.awt.Font;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;

/** Builds the parts of the options panel. */
final class UiUtils {
  private UiUtils() {
  }

  static void configurePanel(JComponent panel) {
    panel.setOpaque(false);
  }

  static JCheckBox createCheckBox(String text) {
    JCheckBox checkBox = new JCheckBox(text);
    checkBox.setOpaque(false);
    return checkBox;
  }

  static JEditorPane createHtmlPane(String html, Font font) {
    JEditorPane pane = new JEditorPane("text/html", html);
    pane.setEditable(false);
    pane.setOpaque(false);
    pane.setFont(font);
    return pane;
  }
}
