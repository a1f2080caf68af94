package com.intellij.ide.cards;

import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;

/** The banner of a licence card panel. */
class CustomBanner extends InlineBanner {
  private final EditorBannerPanel<?> panel;

  CustomBanner(EditorBannerPanel<?> panel, String html, EditorNotificationPanel.Status status) {
    super(html, status);
    this.panel = panel;
  }
}
