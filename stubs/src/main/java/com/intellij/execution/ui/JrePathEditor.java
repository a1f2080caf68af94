// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

import javax.swing.JPanel;

public class JrePathEditor extends JPanel {
  private final DefaultJreSelector defaultJreSelector;

  public JrePathEditor(DefaultJreSelector defaultJreSelector) {
    this.defaultJreSelector = defaultJreSelector;
  }
}
