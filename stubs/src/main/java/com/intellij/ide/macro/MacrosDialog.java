// Stand-in for the IDE host: com.intellij.ide.macro, plain, called members only.
package com.intellij.ide.macro;

import javax.swing.JTextField;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Offers path macros in a text field; the offer is drawn only in a shown window, so nothing is added here. */
public final class MacrosDialog {
  public static void addMacroSupport(JTextField textField, Predicate<Object> filter, BooleanSupplier hasModule) {
  }

  public static final class Filters {
    public static final Predicate<Object> ALL = macro -> true;
  }
}
