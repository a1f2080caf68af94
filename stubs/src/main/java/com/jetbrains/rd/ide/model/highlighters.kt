// Stand-in for the IDE host: com.jetbrains.rd.ide.model, plain, called members only.
package com.jetbrains.rd.ide.model

/** A highlighter that the backend sends to the frontend. */
open class HighlighterModel

/** What the backend knows of a highlighter. */
class HighlighterInfo(val isFromInjection: Boolean)

open class DefaultHighlighterModel(val info: HighlighterInfo?) : HighlighterModel()

/** A text attributes key as the frontend knows it. */
data class TextAttributesKeyModel(val externalName: String)

/** How a highlighter is shown: its layer. */
data class HighlighterProperties(val layer: Int)
