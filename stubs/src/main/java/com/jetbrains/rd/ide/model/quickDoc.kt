// Working replacement for the rd library: com.jetbrains.rd.ide.model (protocol models), called members only.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

/** Quick documentation at an offset of an editor. */
data class SessionRequest(val editorId: TextControlId, val offset: Int)

/** What the backend documents: its HTML, and where it is. */
class QuickDocElementInfo(val descriptionHtml: String?, val locationText: String?, val locationIcon: IconModel?)

/** The quick documentation of an element; links in it are followed through [fetchInfoByLink]. */
class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink: RdCall<String, QuickDocElementInfo?> = RdCall()
}

/** The backend starts a quick documentation session for a request, or answers null where there is nothing to document. */
class QuickDocHostModel {
  val startQuickDocSession: RdCall<SessionRequest, QuickDocSession?> = RdCall()
}

val Solution.quickDocHostModel: QuickDocHostModel
  get() = getOrCreateExtension("quickDocHostModel", ::QuickDocHostModel)
