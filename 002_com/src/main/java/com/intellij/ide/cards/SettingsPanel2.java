package com.intellij.ide.cards;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** The settings page that holds the options panel: its update panel and the component to focus first. */
class SettingsPanel2 extends JPanel {
  JCheckBox defaultFocusedComponent;
  private JComponent preferredFocusedComponent;

  JPanel createUpdatePanel() {
    return new JPanel();
  }

  void setPreferredFocusedComponent(JComponent component) {
    preferredFocusedComponent = component;
  }
}
