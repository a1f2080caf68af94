package com.intellij.ide.V.V;

import com.intellij.openapi.Disposable;
import javax.swing.JPanel;

/** The content of the confirmation dialog; it holds nothing to release when the dialog closes. */
public class DialogContentPanel extends JPanel implements Disposable {
  private final RemoteContext context;
  private final ConfirmationDialog dialog;

  public DialogContentPanel(long key, RemoteContext context, ConfirmationDialog dialog) {
    this.context = context;
    this.dialog = dialog;
  }

  @Override
  public void dispose() {
  }
}
