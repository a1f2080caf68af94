// Working replacement for the rd library: com.jetbrains.rd.platform, called members only.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

/** The project's id for the clients: its name. */
fun Project.getOrCreateRdProjectId(): RdProjectId = RdProjectId(name)

val Project.rdProjectId: RdProjectId
  get() = getOrCreateRdProjectId()
