// Stand-in for the vendor runtime's API: com.jetbrains, called members only (advances measured with the JDK's font API).
package com.jetbrains

import java.awt.Font
import java.awt.FontMetrics
import java.awt.font.FontRenderContext

/** Measures the advances of characters of a font as text drawn in a render context would have them. */
interface FontMetricsAccessor {
  fun getMetrics(font: Font, context: FontRenderContext): FontMetrics

  fun codePointWidth(metrics: FontMetrics, codePoint: Int): Float
}

object JBR {
  @JvmStatic
  fun getFontMetricsAccessor(): FontMetricsAccessor = object : FontMetricsAccessor {
    override fun getMetrics(font: Font, context: FontRenderContext): FontMetrics = ContextMetrics(font, context)

    override fun codePointWidth(metrics: FontMetrics, codePoint: Int): Float =
      metrics.font.createGlyphVector((metrics as ContextMetrics).context, String(Character.toChars(codePoint))).getGlyphMetrics(0).advanceX
  }

  private class ContextMetrics(font: Font, val context: FontRenderContext) : FontMetrics(font)
}
