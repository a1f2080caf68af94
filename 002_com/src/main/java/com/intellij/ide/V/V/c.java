/*
 * Flips a details editor pane between shown and hidden on each activated hyperlink. A
 * caller-supplied AtomicBoolean keeps the expanded state, and the owning panel is revalidated so
 * that its layout follows the change.
 */
package com.intellij.ide.V.V;

import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Shows or hides the details of an info panel when its link is activated. */
class c implements HyperlinkListener {
  private final b panel;
  private final AtomicBoolean expanded;
  private final JEditorPane details;

  c(b panel, AtomicBoolean expanded, JEditorPane details) {
    this.panel = panel;
    this.expanded = expanded;
    this.details = details;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    // Hover enter and exit events return early; only activation toggles.
    if (event.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
    // Visibility comes from the old value before it is flipped: with expanded false, the pane is
    // shown and true is recorded.
    details.setVisible(!expanded.get());
    expanded.set(!expanded.get());
    panel.revalidate();
  }
}
