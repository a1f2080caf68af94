/*
 * Implements the connection info contract by reading live values from the thin client session
 * service and backend on each property access. It holds no state of its own.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.platform.split.connection.ConnectionType
import com.intellij.platform.split.connection.model.getConnectionType
import com.jetbrains.thinclient.core.ThinClientBackend
import com.jetbrains.thinclient.core.ThinClientSessionService

internal class ConnectionInfoProviderImpl : ConnectionInfoProvider {
  override val isControllerMode: Boolean
    get() = ThinClientSessionService.getInstance().isControllerMode

  /**
   * With no current connection, the ?. chain yields null, which never equals SPLIT, so the result
   * is false.
   */
  override val isSplitMode: Boolean
    get() = ThinClientSessionService.currentConnection()?.let { getConnectionType(it) } == ConnectionType.SPLIT

  override val sessionId: String
    get() = ThinClientSessionService.getInstance().sessionId

  override val backendName: String
    get() = ThinClientBackend.presentableName()

  override val backendBuildNumber: String?
    get() = ThinClientSessionService.getInstance().backendBuildNumber
}
