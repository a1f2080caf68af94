// Stand-in for the IDE host: com.intellij.ide.ui, plain, called members only.
package com.intellij.ide.ui

import com.intellij.util.messages.Topic
import java.awt.RenderingHints

/** How text is smoothed: this host smooths in greyscale everywhere. */
object AntialiasingType {
  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun getKeyForCurrentScope(inEditor: Boolean): Any? = RenderingHints.VALUE_TEXT_ANTIALIAS_ON
}

/** Told when the look and feel changes. */
fun interface LafManagerListener {
  fun lookAndFeelChanged(source: Any)

  companion object {
    @JvmField
    val TOPIC: Topic<LafManagerListener> = Topic("look and feel", LafManagerListener::class.java)
  }
}

/** The UI settings of the host: fractional metrics off in the editor, help tooltips on. */
class UISettings {
  companion object {
    @JvmStatic
    val editorFractionalMetricsHint: Any
      get() = RenderingHints.VALUE_FRACTIONALMETRICS_OFF

    @JvmStatic
    fun isIdeHelpTooltipEnabled(): Boolean = true
  }
}
