// Stand-in for the IDE host: com.intellij.util.ui, plain, called members only.
package com.intellij.util.ui;

import java.awt.Font;

/** A font of the look and feel, with its weights. */
public class JBFont extends Font {
  public JBFont(Font font) {
    super(font);
  }

  public JBFont deriveFont(float size) {
    return new JBFont(super.deriveFont(size));
  }

  public static JBFont regular() {
    return JBUI.Fonts.label();
  }

  public static JBFont medium() {
    return regular().asBold();
  }

  public JBFont asBold() {
    return new JBFont(super.deriveFont(Font.BOLD));
  }

  public JBFont biggerOn(float points) {
    return deriveFont(getSize2D() + points);
  }
}
