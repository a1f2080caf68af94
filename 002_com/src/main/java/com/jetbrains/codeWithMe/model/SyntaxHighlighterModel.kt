package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.HighlighterModel

/** A syntax highlighter of the backend; [isFromInjection] when it comes from an injected language. */
class SyntaxHighlighterModel(val isFromInjection: Boolean) : HighlighterModel()
