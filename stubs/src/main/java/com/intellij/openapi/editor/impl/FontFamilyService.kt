// Stand-in for the IDE host: com.intellij.openapi.editor.impl, plain, called members only.
package com.intellij.openapi.editor.impl

import java.awt.Font

/** Fonts of a family; this host knows no sub-families, so the family's font is derived to the style and size. */
object FontFamilyService {
  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun getFont(family: String, regularSubFamily: String?, boldSubFamily: String?, style: Int, size: Float): Font =
    Font(family, style, 1).deriveFont(size)
}
