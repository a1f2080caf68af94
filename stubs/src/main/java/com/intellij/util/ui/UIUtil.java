// Stand-in for the IDE host: com.intellij.util.ui, plain, called members only.
package com.intellij.util.ui;

import javax.swing.JComponent;
import javax.swing.UIManager;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

public final class UIUtil {
  private UIUtil() {
  }

  /** The host marks the mnemonic of a text with the escape character before its letter. */
  private static final char MNEMONIC = '\u001B';

  /** Where the mnemonic letter is once the mark is removed, or -1. */
  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run();
    else javax.swing.SwingUtilities.invokeLater(runnable);
  }

  /** The font, able to show what it lacks through the JDK's composite fonts: a logical font of its style and size. */
  public static Font getFontWithFallback(Font font) {
    return new Font(Font.DIALOG, font.getStyle(), font.getSize()).deriveFont(font.getSize2D());
  }

  public static void setCursor(Component component, java.awt.Cursor cursor) {
    component.setCursor(cursor);
  }

  /** The colour with the alpha. */
  public static Color toAlpha(Color color, int alpha) {
    return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
  }

  /** Lays out the component and all that it holds. */
  public static void layoutRecursively(Component component) {
    component.doLayout();
    if (component instanceof java.awt.Container container) {
      for (Component child : container.getComponents()) layoutRecursively(child);
    }
  }

  public static com.intellij.util.containers.JBTreeTraverser uiTraverser(Component root) {
    return new com.intellij.util.containers.JBTreeTraverser(root);
  }

  public static int getDisplayMnemonicIndex(String text) {
    return text.indexOf(MNEMONIC);
  }

  public static String removeMnemonic(String text) {
    return text.replace(String.valueOf(MNEMONIC), "");
  }

  /** Makes the component count as showing, or not, while it is shown somewhere else. */
  public static void markAsShowing(JComponent component, boolean value) {
    component.putClientProperty("UIUtil.markAsShowing", value ? Boolean.TRUE : null);
  }

  /** Gives the component an owner to take its context from, though it is not its parent. */
  public static void setFosterParent(JComponent component, Component parent) {
    component.putClientProperty("UIUtil.fosterParent", parent);
  }

  public static Color getLabelDisabledForeground() {
    return UIManager.getColor("Label.disabledForeground");
  }

  public static Color getListBackground() {
    return UIManager.getColor("List.background");
  }

  public static Color getListBackground(boolean selected, boolean focused) {
    return selected ? UIManager.getColor("List.selectionBackground") : getListBackground();
  }

  public static Color getListForeground(boolean selected, boolean focused) {
    return UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground");
  }

  /** A CSS rule of the body font, text color and link color. */
  public static String getCssFontDeclaration(Font font, Color foreground, Color linkForeground, String liImg) {
    StringBuilder css = new StringBuilder("<style>body{font-family:").append(font.getFamily())
      .append(";font-size:").append(font.getSize()).append("pt;");
    if (foreground != null) css.append("color:").append(hex(foreground)).append(';');
    css.append('}');
    if (linkForeground != null) css.append("a{color:").append(hex(linkForeground)).append(";}");
    return css.append("</style>").toString();
  }

  private static String hex(Color color) {
    return String.format("#%06x", color.getRGB() & 0xFFFFFF);
  }

  public static Color getTextFieldBackground() {
    return UIManager.getColor("TextField.background");
  }
}
