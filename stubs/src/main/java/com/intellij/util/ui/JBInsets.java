// Stand-in for the IDE host: com.intellij.util.ui, plain, called members only.
package com.intellij.util.ui;

import java.awt.Insets;
import java.util.function.Supplier;

/** Insets scaled to the screen; the host here scales by 1. */
public class JBInsets extends Insets {
  public JBInsets(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }

  /** Insets that the look and feel may give; the supplier's, else the default. */
  public static JBInsets create(Supplier<Insets> supplier, Insets defaultValue) {
    Insets insets = supplier.get();
    Insets chosen = insets != null ? insets : defaultValue;
    return new JBInsets(chosen.top, chosen.left, chosen.bottom, chosen.right);
  }
}
