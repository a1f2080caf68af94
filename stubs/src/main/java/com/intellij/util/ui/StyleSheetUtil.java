// Stand-in for the IDE host: com.intellij.util.ui, plain, called members only.
package com.intellij.util.ui;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/** Style sheets for HTML panes. */
public final class StyleSheetUtil {
  private StyleSheetUtil() {
  }

  /** A new sheet over the default one of HTML editor kits. */
  public static StyleSheet getDefaultStyleSheet() {
    StyleSheet sheet = new StyleSheet();
    sheet.addStyleSheet(new HTMLEditorKit().getStyleSheet());
    return sheet;
  }

  public static StyleSheet loadStyleSheet(String rules) {
    StyleSheet sheet = new StyleSheet();
    sheet.addRule(rules);
    return sheet;
  }
}
