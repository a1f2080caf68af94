/*
 * Builds a JLabel with leading text and icon, plus a mouse listener that runs the given action on
 * each click. The private constructor leaves the static create method as the only entry point.
 */
package com.intellij.ide.V.V;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.Icon;
import javax.swing.JLabel;

/** A label with an icon that runs its action when clicked. */
public class ToggleLink extends JLabel {
  private ToggleLink(String text, Icon icon, Runnable action) {
    super(text, icon, LEADING);
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent event) {
        // A null action is not checked when the link is built and fails only on the first click.
        action.run();
      }
    });
  }

  public static ToggleLink create(String text, Icon icon, Runnable action) {
    return new ToggleLink(text, icon, action);
  }
}
