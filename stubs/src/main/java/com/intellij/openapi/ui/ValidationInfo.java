// Stand-in for the IDE host: com.intellij.openapi.ui, plain, called members only.
package com.intellij.openapi.ui;

import javax.swing.JComponent;

public final class ValidationInfo {
  public final String message;
  public final JComponent component;

  public ValidationInfo(String message) {
    this(message, null);
  }

  public ValidationInfo(String message, JComponent component) {
    this.message = message;
    this.component = component;
  }
}
