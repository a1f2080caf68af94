package com.intellij.ide.V.V.A;

/** A licence dialog panel over its model. Its guard stays null on the normal path. */
abstract class Z<T> extends javax.swing.JPanel {
  private static com.intellij.ide.V.g[] guard;
  private final T model;

  Z(T model, long key) {
    this.model = model;
  }

  static com.intellij.ide.V.g[] A() {
    return guard;
  }

  abstract void V(long key);
}
