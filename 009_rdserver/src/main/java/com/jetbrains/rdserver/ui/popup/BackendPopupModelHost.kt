package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.BePopupsModel
import com.jetbrains.rd.ide.model.bePopupsModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.core.protocol

/** The popups and balloons that a client shows (per-client application service); it ends with the client's session. */
class BackendPopupModelHost(session: ClientAppSession) : LifetimedService() {
  val uiModel: BePopupsModel = session.protocol.bePopupsModel

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.getService(BackendPopupModelHost::class.java)
  }
}
