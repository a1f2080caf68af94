// Stand-in for the IDE host: com.jetbrains.rdclient.connection, plain, called members only.
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.util.lifetime.Lifetime

/** Told when the frontend's session with its backend starts (extension `com.intellij.rdclient.clientSessionListener`). */
interface ClientSessionListener {
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession)

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ClientSessionListener> = ExtensionPointName("com.intellij.rdclient.clientSessionListener")
  }
}
