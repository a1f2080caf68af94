/*
 * Holds the framework's icon, a 16 by 16 image that is fully transparent.
 */
package com.intellij.quarkus

import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

object QuarkusIcons {
  /** Blank placeholder. */
  @JvmField
  val QuarkusInlay: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
}
