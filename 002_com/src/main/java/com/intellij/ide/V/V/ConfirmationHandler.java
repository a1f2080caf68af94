package com.intellij.ide.V.V;

import javax.swing.JButton;

/** The confirmation dialog as the start-up flow drives it. */
public interface ConfirmationHandler {
  void showDialog(long salt);

  void setBusy(boolean busy, long salt);

  void setMessage(String message, long salt);

  JButton getOkButton();
}
