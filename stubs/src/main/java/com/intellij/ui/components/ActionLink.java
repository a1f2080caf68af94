// Stand-in for the IDE host: com.intellij.ui.components, plain, called members only.
package com.intellij.ui.components;

import java.awt.event.ActionListener;
import javax.swing.JButton;

/** A link that runs its listener when clicked. */
public class ActionLink extends JButton {
  public ActionLink(String text, ActionListener listener) {
    super(text);
    addActionListener(listener);
  }
}
