// Stand-in for the IDE host: com.intellij.util.ui, plain, called members only.
package com.intellij.util.ui;

import javax.swing.UIManager;
import java.awt.Color;

public final class JBUI {
  private JBUI() {
  }

  public static final class CurrentTheme {
    private CurrentTheme() {
    }

    public static final class StatusBar {
      private StatusBar() {
      }

      public static final class Widget {
        private Widget() {
        }

        /** The name of the border around a status bar widget. */
        public static String borderName() {
          return "StatusBar.Widget.border";
        }

        public static String iconBorderName() {
          return "StatusBar.Widget.iconBorder";
        }
      }
    }

    public static final class Validator {
      private Validator() {
      }

      /** The look and feel's background for warnings, or its tooltip background. */
      public static Color warningBackgroundColor() {
        Color color = UIManager.getColor("ValidationTooltip.warningBackground");
        return color != null ? color : UIManager.getColor("ToolTip.background");
      }
    }
  }
}
