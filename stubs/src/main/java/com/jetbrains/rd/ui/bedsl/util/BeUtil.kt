// Stand-in for the rd UI DSL: com.jetbrains.rd.ui.bedsl.util, plain, called members only.
package com.jetbrains.rd.ui.bedsl.util

object BeUtil {
  /** A size in this screen's pixels as the frontend's unscaled size; the host scales by 1. */
  fun descale(value: Int): Int = value
}
