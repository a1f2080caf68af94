package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.LxTextAntialiasing
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** Which fonts a metric is of. */
enum class FontType { UI, Editor, Monospaced }

/** A font as drawn: its type, style and size, the monitor's scale and the text hints. */
data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: LxTextAntialiasing,
  val fractionalMetrics: Boolean,
)

/** The advances of the first 128 code points, of a CJK ideograph and of a Hangul syllable. */
class CharacterAdvances(val codePoints: FloatArray, val cjk: Float, val korean: Float)

class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

/** How the client draws text, with the metrics of the fonts it uses most. */
class RemoteTextRenderingProperties(
  val toolWindowAntialiasing: LxTextAntialiasing,
  val toolWindowFractionalMetrics: Boolean,
  val editorAntialiasing: LxTextAntialiasing,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)

/** A session in which the client controls the host's screen: the client tells it how it draws text. */
class RemoteControlSession {
  val textRenderingProperties: Property<RemoteTextRenderingProperties?> = Property(null)
  val additionalFontMetrics: Signal<List<FontMetrics>> = Signal()
}
