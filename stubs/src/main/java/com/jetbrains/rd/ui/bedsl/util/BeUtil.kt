// Stand-in for the rd UI DSL: com.jetbrains.rd.ui.bedsl.util, plain, called members only.
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.jetbrains.rd.ide.model.BePosition

object BeUtil {
  /** A size in this screen's pixels as the frontend's unscaled size; the host scales by 1. */
  fun descale(value: Int): Int = value

  fun toBePosition(position: Balloon.Position?): BePosition? = when (position) {
    Balloon.Position.above -> BePosition.Above
    Balloon.Position.below -> BePosition.Below
    Balloon.Position.atLeft -> BePosition.Left
    Balloon.Position.atRight -> BePosition.Right
    null -> null
  }
}
