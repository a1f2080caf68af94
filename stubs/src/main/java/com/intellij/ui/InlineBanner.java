// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui;

import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A banner inside a panel: a message of a status, actions and a close button. */
public class InlineBanner extends JPanel {
  private final JButton closeButton = new JButton("x");
  private final EditorNotificationPanel.Status status;
  private Runnable closeAction;

  public InlineBanner(String message, EditorNotificationPanel.Status status) {
    super(new FlowLayout(FlowLayout.LEFT));
    this.status = status;
    add(new JLabel(message));
    add(closeButton);
    closeButton.addActionListener(event -> {
      if (closeAction != null) closeAction.run();
    });
  }

  public InlineBanner addAction(String text, Runnable action) {
    JButton button = new JButton(text);
    button.addActionListener(event -> action.run());
    add(button);
    return this;
  }

  public InlineBanner setCloseAction(Runnable action) {
    closeAction = action;
    return this;
  }

  public InlineBanner showCloseButton(boolean visible) {
    closeButton.setVisible(visible);
    return this;
  }
}
