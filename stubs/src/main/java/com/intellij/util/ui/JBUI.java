// Stand-in for the IDE host: com.intellij.util.ui, plain, called members only.
package com.intellij.util.ui;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.function.Supplier;

/**
 * Sizes, insets and empty borders from these helpers keep their arguments as given, unlike the
 * IntelliJ Platform's JBUI, which scales them to the screen, so layouts here match the platform's
 * only at a scale of 1.
 */
public final class JBUI {
  private JBUI() {
  }

  /** A size scaled to the screen; the host here scales by 1. */
  public static int scale(int size) {
    return size;
  }

  public static JBDimension size(int width, int height) {
    return new JBDimension(width, height);
  }

  public static JBInsets insets(int topBottom, int leftRight) {
    return new JBInsets(topBottom, leftRight, topBottom, leftRight);
  }

  public static final class Borders {
    private Borders() {
    }

    public static Border empty(int topBottom, int leftRight) {
      return BorderFactory.createEmptyBorder(topBottom, leftRight, topBottom, leftRight);
    }

    public static Border empty(Insets insets) {
      return BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
    }

    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }

    public static Border empty(int offsets) {
      return empty(offsets, offsets, offsets, offsets);
    }

    public static Border emptyTop(int top) {
      return BorderFactory.createEmptyBorder(top, 0, 0, 0);
    }

    public static Border emptyRight(int right) {
      return BorderFactory.createEmptyBorder(0, 0, 0, right);
    }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    public static Border compound(Border outside, Border inside) {
      return BorderFactory.createCompoundBorder(outside, inside);
    }
  }

  public static final class Fonts {
    private Fonts() {
    }

    /** The look and feel's label font. */
    public static JBFont label() {
      Font font = UIManager.getFont("Label.font");
      return new JBFont(font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 13));
    }

    public static JBFont smallFont() {
      return label().deriveFont(label().getSize2D() - 2f);
    }
  }

  public static final class CurrentTheme {
    private CurrentTheme() {
    }

    public static final class MainToolbar {
      public static final class Dropdown {
        public static Insets borderInsets() {
          return new JBInsets(3, 8, 3, 8);
        }
      }

      public static final class Button {
        public static JBValue hoverArc() {
          return new JBValue(12);
        }
      }
    }

    public static final class LicenseDialog {
      private LicenseDialog() {
      }

      public static Color getSeparatorColor() {
        return UIManager.getColor("Separator.foreground");
      }

      public static final class LicenseServer {
        private LicenseServer() {
        }

        public static Color getSeparatorColor() {
          return LicenseDialog.getSeparatorColor();
        }
      }
    }

    public static final class Popup {
      private Popup() {
      }

      public static final class Selection {
        private Selection() {
        }

        public static final Supplier<Integer> ARC = () -> 8;
        public static final Supplier<Integer> LEFT_RIGHT_INSET = () -> 12;
      }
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
