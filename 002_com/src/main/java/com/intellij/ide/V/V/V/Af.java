package com.intellij.ide.V.V.V;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** An action of the licence dialog controller, under its label. */
class Af extends AbstractAction {
  private final t controller;

  Af(t controller, String label) {
    super(label);
    this.controller = controller;
  }

  /** What the action does is a member of the controller reached by a hidden lookup; nothing runs here. */
  @Override
  public void actionPerformed(ActionEvent event) {
  }
}
