package com.intellij.ide.cards;

import com.intellij.ide.licensing.ui.model.CardModel;
import com.intellij.ui.components.JBPanel;

/** A licence card panel of its model. */
abstract class LicenseBasePanel<T extends CardModel> extends JBPanel<LicenseBasePanel<T>> {
  private final CardModel owner;

  LicenseBasePanel(long key, CardModel owner) {
    this.owner = owner;
  }

  abstract void init(long key);
}
