/*
 * Shows one fixed message as a single label in the centre of a DialogWrapper.
 */
package com.intellij.ide.V.V;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JLabel;

/** A dialog that tells its message. */
public class NoticeDialog extends DialogWrapper {
  private final String message;

  public NoticeDialog(String message, long key) {
    this.message = message;
    // Runs after message is set, because init builds the centre label from it.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(message);
  }
}
