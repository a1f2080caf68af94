// Working replacement for the rd library: com.jetbrains.rd.ide.editor, called members only.
package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.reactive.Property

/** The crumbs that the frontend asks of the backend for an editor: a new session for each offset. */
val TextControlModel.crumbsSession: Property<CrumbSession?>
  get() = getOrCreateExtension("crumbsSession") { Property<CrumbSession?>(null) }
