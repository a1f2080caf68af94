package com.jetbrains.thinclient.core

/** The backend that the client is connected to. */
object ThinClientBackend {
  /** The backend's name as the user sees it: the host of the connection's link. */
  fun presentableName(): String = ThinClientSessionService.currentConnection()?.uri?.host ?: ""
}
