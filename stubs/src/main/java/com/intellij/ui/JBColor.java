// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui;

import java.awt.Color;
import javax.swing.UIManager;

/** A color with a light and a dark variant; this host shows the light one. */
public class JBColor extends Color {
  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);
  public static final JBColor GRAY = new JBColor(Color.GRAY, Color.GRAY);
  public static final JBColor MAGENTA = new JBColor(Color.MAGENTA, Color.MAGENTA);

  public static final Color PanelBackground = new JBColor(new Color(0xF7F8FA), new Color(0x2B2D30));

  public static Color foreground() {
    return Color.BLACK;
  }

  public JBColor(Color light, Color dark) {
    super(light.getRGB(), true);
  }

  /** The look and feel's color of the name, else the default. */
  public static JBColor namedColor(String name, Color defaultColor) {
    Color color = UIManager.getColor(name);
    Color chosen = color != null ? color : defaultColor;
    return chosen instanceof JBColor ? (JBColor) chosen : new JBColor(chosen, chosen);
  }

  public static Color border() {
    Color color = UIManager.getColor("Component.borderColor");
    return color != null ? color : GRAY;
  }
}
