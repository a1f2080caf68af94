/*
 * Checks that each key fired on openSettings gets its own entry in remoteSettingsSessions.
 */
package com.jetbrains.rdserver.options

import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.remoteProjectSession
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Test

class BackendRemoteSettingsHostTest {
  @Test
  fun `each settings request of the client gets its own session under its key`() {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime)
    session.loadServices()
    val model = session.protocolModel.remoteSettingsModel
    model.openSettings.fire("first")
    model.openSettings.fire("second")
    // assertNotNull both checks that "first" exists and returns it for the identity comparison
    // with "second".
    assertNotSame(assertNotNull(model.remoteSettingsSessions["first"]), model.remoteSettingsSessions["second"])
    lifetime.terminate()
  }
}
