package com.intellij.cwm.plugin.permissions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** The permissions that the host grants each client in the project. */
class CwmSharedPermissionManager {
  private val models = ConcurrentHashMap<ClientId, ClientPermissionModel>()

  fun getClientPermissionModel(session: ClientProjectSession): ClientPermissionModel =
    models.computeIfAbsent(session.clientId) { ClientPermissionModel() }

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}

/** A client's permissions: granted or not, by name; none until the host grants them. */
class ClientPermissionModel {
  val permissions: MutableMap<String, Boolean> = ConcurrentHashMap()
}

/** The permissions as usage statistics report them. */
fun ClientPermissionModel.toStatisticsData(): Map<String, String> = permissions.mapValues { it.value.toString() }
