// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ui.scale.ScaleContext;
import javax.swing.Icon;

/** Application UI helpers; the application's icon is the default plug-in logo placeholder. */
public final class AppUIUtil {
  private AppUIUtil() {
  }

  /** The fractional-metrics hint of the UI's text: off. */
  public static Object getAdjustedFractionalMetricsValue() {
    return java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }

  public static void invokeOnEdt(Runnable runnable) {
    javax.swing.SwingUtilities.invokeLater(runnable);
  }

  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    return AllIcons.Plugins.PluginLogo;
  }
}
