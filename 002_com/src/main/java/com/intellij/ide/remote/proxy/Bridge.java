package com.intellij.ide.remote.proxy;

import com.intellij.ide.licensing.ui.model.CardModel;

/** The card model of the collaboration settings; its primary action is a hidden member, so nothing runs here. */
public class Bridge extends CardModel {
  public void performPrimaryAction() {
  }
}
