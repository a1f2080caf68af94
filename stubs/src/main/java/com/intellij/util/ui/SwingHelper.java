// Stand-in for the IDE host: com.intellij.util.ui, plain, called members only.
package com.intellij.util.ui;

import javax.swing.JEditorPane;

/** Swing helpers. */
public final class SwingHelper {
  private SwingHelper() {
  }

  /** Builds read-only HTML panes. */
  public static final class HtmlViewerBuilder {
    public JEditorPane create() {
      JEditorPane pane = new JEditorPane("text/html", "");
      pane.setEditable(false);
      pane.setOpaque(false);
      return pane;
    }
  }
}
