// Stand-in for the IDE host: com.intellij.openapi.ui, plain, called members only.
package com.intellij.openapi.ui;

/**
 * A dialog. This host draws none: show() makes it the dialog in focus until it is answered.
 */
public abstract class DialogWrapper {
  private static DialogWrapper focused;

  public void show() {
    focused = this;
  }

  public void doOKAction() {
    if (focused == this) focused = null;
  }

  public static DialogWrapper findInstanceFromFocus() {
    return focused;
  }
}
