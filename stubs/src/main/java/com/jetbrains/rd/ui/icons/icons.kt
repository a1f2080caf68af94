// Working replacement for the rd library: com.jetbrains.rd.ui.icons, called members only.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

/** The icon as the client draws it: its size and what it says of itself. */
fun Icon.toModel(): IconModel = IconModel(toString(), iconWidth, iconHeight)

/** A blank icon of the model's size: the client draws no icons of the backend here. */
fun IconModel.fromModel(): Icon = object : Icon {
  override fun paintIcon(c: java.awt.Component?, g: java.awt.Graphics?, x: Int, y: Int) {}

  override fun getIconWidth(): Int = width

  override fun getIconHeight(): Int = height
}
