package com.intellij.ide.cards;

import com.intellij.ide.license.ui.PanelDescriptor;
import com.intellij.ui.components.JBPanel;

/** A licence list panel of its model, as its descriptor describes it. */
abstract class BasePanel<T> extends JBPanel<BasePanel<T>> {
  private final PanelDescriptor descriptor;
  private final T model;

  BasePanel(int keyHigh, PanelDescriptor descriptor, T model, char keyMid, short keyLow) {
    this.descriptor = descriptor;
    this.model = model;
  }

  abstract void onAttached(long key);
}
