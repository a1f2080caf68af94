package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterProperties
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

/** The properties under which highlighters of a key are registered on the frontend. */
object BackendHighlighterRegistrationsHost {
  /** Highlighters of a key sit on the syntax layer unless registered otherwise. */
  private const val SYNTAX_LAYER = 1000

  fun createDefaultProperties(@Suppress("UNUSED_PARAMETER") key: TextAttributesKey): HighlighterProperties = HighlighterProperties(SYNTAX_LAYER)
}

fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName)
