package com.jetbrains.thinclient.core

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.impl.holder.SplitConnectionHolder
import com.intellij.platform.split.connection.core.SplitConnection

/** The facts of the client's session with its backend, set as the session starts. */
@Service(Service.Level.APP)
class ThinClientSessionService {
  @Volatile
  var isControllerMode: Boolean = false

  @Volatile
  var sessionId: String = ""

  @Volatile
  var backendBuildNumber: String? = null

  companion object {
    @JvmStatic
    fun getInstance(): ThinClientSessionService = service()

    /** The connection to the backend while one is open. */
    @JvmStatic
    fun currentConnection(): SplitConnection? = SplitConnectionHolder.getInstance().connection.value
  }
}
