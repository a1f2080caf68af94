package com.intellij.ide.cards;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** The options panel's link listener; what a link does is a hidden member of the panel, so nothing runs here. */
class OptionsHyperlinkListener implements HyperlinkListener {
  private final OptionsPanel panel;

  OptionsHyperlinkListener(OptionsPanel panel) {
    this.panel = panel;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
  }
}
