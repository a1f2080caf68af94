package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.TextAttributesKeyModel
import com.jetbrains.rd.util.reactive.Signal

/** The highlighters of the host's markup that a client shows: changes by file. */
class MarkupSyncModel {
  val changes: Signal<MarkupChange> = Signal()
}

class MarkupChange(val path: String, val removed: List<HighlighterRangeModel>, val added: List<HighlighterRangeModel>)

data class HighlighterRangeModel(val start: Int, val end: Int, val key: TextAttributesKeyModel?)

val IProtocol.markupSyncModel: MarkupSyncModel
  get() = getOrCreateExtension("markupSyncModel", ::MarkupSyncModel)
