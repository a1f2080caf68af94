/*
 * Reports whether a highlighter came from injected code by checking the two model types that carry
 * such a flag.
 */
package com.intellij.platform.frontend.split.daemon

import com.jetbrains.codeWithMe.model.SyntaxHighlighterModel
import com.jetbrains.rd.ide.model.DefaultHighlighterModel
import com.jetbrains.rd.ide.model.HighlighterModel

val HighlighterModel.isFromInjection: Boolean
  get() {
    (this as? SyntaxHighlighterModel)?.isFromInjection?.let { if (it) return true }

    (this as? DefaultHighlighterModel)?.info?.isFromInjection?.let { if (it) return true }

    // Reached for other model types, or when the flag is false or null.
    return false
  }
