// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

import javax.swing.JToggleButton;

public class TagButton extends JToggleButton {
  public TagButton(String text) {
    super(text);
  }
}
