package com.intellij.ide.cards;

/** A panel that shows its model anew. */
interface Resettable {
  void refresh(long key);
}
