/*
 * Gives how many guests the project has now by counting its open client sessions of the guest kind
 * on every call, with nothing cached.
 */
package com.intellij.cwm.guest.session

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project

/** Counts the guests of the project. */
class GuestCounterService(private val project: Project) {
  fun currentGuests(): Int = ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).size
}
