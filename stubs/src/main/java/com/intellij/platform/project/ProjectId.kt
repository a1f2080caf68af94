// Stand-in for the IDE host: com.intellij.platform.project, plain, called members only.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

/** Identifies a project between the frontend and the backend. */
data class ProjectId(val value: String)

fun Project.projectId(): ProjectId = ProjectId(name)
