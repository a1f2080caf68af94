package com.intellij.ide.V.V;

import com.intellij.ide.remote.proxy.ListActions;
import javax.swing.JPanel;

/** The consent policy page of the collaboration dialog. */
public class ConsentPolicyPanel extends JPanel {
  private final ListActions actions;

  public ConsentPolicyPanel(long key, ListActions actions) {
    this.actions = actions;
  }
}
