// Stand-in for the IDE host: com.intellij.openapi.ui, plain, called members only.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import java.awt.Component;

/** Message dialogs. This host draws none: a shown message is answered with its first button, the cancelling one. */
public abstract class MessageDialogBuilder {
  /** A message with its buttons. */
  public static final class Message {
    private final String title;
    private final String message;
    private String[] buttons = new String[0];

    public Message(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    public String show(Project project, Component parent) {
      return buttons.length > 0 ? buttons[0] : null;
    }
  }
}
