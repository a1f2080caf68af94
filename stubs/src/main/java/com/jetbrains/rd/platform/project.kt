// Working replacement for the rd library: com.jetbrains.rd.platform, called members only.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.RdProjectId

/** The project's id for the clients: its name. */
fun Project.getOrCreateRdProjectId(): RdProjectId = RdProjectId(name)

val Project.rdProjectId: RdProjectId
  get() = getOrCreateRdProjectId()

/** The open project that the clients know under this id, if any. */
fun RdProjectId.toProject(): Project? = ProjectManager.getInstance().getOpenProjects().firstOrNull { it.getOrCreateRdProjectId() == this }
