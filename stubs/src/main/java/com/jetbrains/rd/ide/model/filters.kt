// Working replacement for the rd library: com.jetbrains.rd.ide.model (protocol models), called members only.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

enum class FilterKind { StackTrace, Console, All }

/** A range of console text that the backend's filters found. */
sealed class FilterHighlighterModelBase {
  abstract val key: TextAttributesKeyModel
  abstract val id: Long
  abstract val properties: HighlighterProperties
  abstract val start: Int
  abstract val end: Int
}

data class FilterHighlighterModel(
  override val key: TextAttributesKeyModel, override val id: Long, override val properties: HighlighterProperties,
  override val start: Int, override val end: Int,
) : FilterHighlighterModelBase()

data class FilterHyperlinkModel(
  val isNavigationShown: Boolean, override val key: TextAttributesKeyModel, override val id: Long,
  override val properties: HighlighterProperties, override val start: Int, override val end: Int,
) : FilterHighlighterModelBase()

class ApplyFilterContext(val text: String, val filterKind: FilterKind)

class FilterNavigationContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

/** The frontend asks the backend's console filters for the ranges of a text, and to follow one of its links. */
class FilterProviderModel {
  val applyFilter: RdCall<ApplyFilterContext, List<FilterHighlighterModelBase>> = RdCall()
  val navigate: Signal<FilterNavigationContext> = Signal()
}

val Solution.filterProviderModel: FilterProviderModel
  get() = getOrCreateExtension("filterProviderModel", ::FilterProviderModel)
