/*
 * Checks that running the file-closed closure for one client id takes that id out of the
 * active-clients list of each of two remote project sessions, and leaves the other ids in place.
 */
package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.remoteProjectSession
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendCWMUserFocusHostListenerSessionCreatedFileClosedClosure2x1Test {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun end() {
    lifetime.terminate()
  }

  @Test
  fun `a closed file removes the client from the active clients of every remote session`() {
    val sessions = List(2) { remoteProjectSession(lifetime) }
    // Both sessions start with "g" and "h". The expected list of just "h" therefore shows that
    // only "g" was removed and that the rest keeps its order.
    sessions.forEach { it.protocolModel.cwmActiveClientsModel.activeClients.addAll(listOf("g", "h")) }
    BackendCWMUserFocusHostListenerSessionCreatedFileClosedClosure2x1(ClientId("g")).run()
    sessions.forEach { assertEquals(listOf("h"), it.protocolModel.cwmActiveClientsModel.activeClients.toList()) }
  }
}
