// Stand-in for the IDE host: com.intellij.openapi.ui, plain, called members only.
package com.intellij.openapi.ui;

import java.awt.GraphicsEnvironment;

/**
 * A dialog. Without a display it is not drawn: show() makes it the dialog in focus until it is closed, so that the
 * focused dialog can be answered.
 */
public abstract class DialogWrapper {
  private static DialogWrapper focused;
  private boolean ok;

  public void show() {
    if (!GraphicsEnvironment.isHeadless()) throw new UnsupportedOperationException("Dialogs are not drawn by this host");
    focused = this;
  }

  public void doOKAction() {
    ok = true;
    close();
  }

  public boolean isOK() {
    return ok;
  }

  private void close() {
    if (focused == this) focused = null;
  }

  public static DialogWrapper findInstanceFromFocus() {
    return focused;
  }
}
