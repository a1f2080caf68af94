package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RdCollaborationSession
import com.jetbrains.rd.util.reactive.Property

/** The unattended host that this client controls, while it controls one. */
class ThinClientUnattendedHostControlHost {
  val session = Property<UnattendedHostSession?>(null)

  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }
}

/** A controlled host and its model. */
class UnattendedHostSession(val model: UnattendedHostModel)

/** What the controlled host shares: the collaboration session running on it. */
class UnattendedHostModel {
  val session = Property<RdCollaborationSession?>(null)
}
