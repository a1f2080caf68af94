// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui;

import java.awt.Color;

/** Colors of the dark theme. */
public final class DarculaColors {
  public static final Color BLUE = new Color(0x589DF6);
  public static final Color RED = new Color(0xFF6B68);

  private DarculaColors() {
  }
}
