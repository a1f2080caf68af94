// Stand-in for the IDE host: com.intellij.icons, plain, called members only.
package com.intellij.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

/** The host's icons: blank placeholders. */
public final class AllIcons {
  private AllIcons() {
  }

  public static final class Ide {
    public static final Icon External_link_arrow = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}
