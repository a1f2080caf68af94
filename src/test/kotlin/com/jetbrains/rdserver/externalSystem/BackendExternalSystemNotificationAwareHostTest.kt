/*
 * Checks that the reload notification flag in externalSystemNotificationModel starts false and
 * becomes true after the host project's notification is shown. Services are loaded on the project
 * session before the flag is read.
 */
package com.jetbrains.rdserver.externalSystem

import com.intellij.openapi.externalSystem.autoimport.ExternalSystemProjectNotificationAware
import com.jetbrains.codeWithMe.model.externalSystemNotificationModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class BackendExternalSystemNotificationAwareHostTest {
  @Test
  fun `the client shows the reload notification once the host shows it`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime)
    session.loadServices()
    val visible = session.protocolModel.externalSystemNotificationModel.isNotificationVisible
    assertFalse(visible.value)
    ExternalSystemProjectNotificationAware.getInstance(session.project).notificationNotify()
    // takeIf turns false into null, so waitFor keeps polling until the flag is true and fails
    // after five seconds.
    waitFor { visible.value.takeIf { it } }
    lifetime.terminate()
  }
}
