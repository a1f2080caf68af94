package com.intellij.cwm.backend.session

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.connection.ConnectionManager
import com.jetbrains.rdserver.session2.SessionHost

/** Gives the manager of the sessions that clients hold with this host. */
class SessionManagerHolder {
  fun current(): ConnectionManager = service<SessionHost>()

  companion object {
    fun getInstance(project: Project): SessionManagerHolder = project.service()
  }
}
