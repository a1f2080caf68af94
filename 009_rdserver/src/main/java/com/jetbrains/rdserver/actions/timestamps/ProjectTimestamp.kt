/*
 * Ties a project id to an action timestamp and resolves it back to the live Project through the
 * current client session; the id is also wrapped in the model passed to the superclass.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.ProjectTimestampModel
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.client.getProjectSession
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey

class ProjectTimestamp(
  val projectId: RdProjectId
) : ActionTimestamp<ProjectTimestampModel>(NAME, ProjectTimestampModel(projectId)) {

  override fun getData(): Project? {
    // Returns null when the current session has no project session for this id.
    return ClientSessionsUtil.getCurrentSession(application).getProjectSession(projectId)?.project
  }

  /**
   * Each instance passes this shared key to the superclass constructor.
   */
  companion object {
    /** Key named after the project data key. */
    val NAME = ActionTimestampKey<ProjectTimestamp, ProjectTimestampModel>(CommonDataKeys.PROJECT.name)
  }
}
