// Working replacement for the rd library: com.jetbrains.rd.platform.client, called members only.
package com.jetbrains.rd.platform.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.getOrCreateRdProjectId

/** The session's project session of the project with that id. */
fun ClientAppSession.getProjectSession(projectId: RdProjectId): ClientProjectSession? =
  projectSessions.firstOrNull { it.project.getOrCreateRdProjectId() == projectId }
