package com.intellij.platform.frontend.split

import com.jetbrains.thinclient.core.ThinClientSessionService

/** What this frontend process is: the controller of its own backend, or a guest in another user's session. */
object FrontendProcessInfo {
  @JvmStatic
  fun isController(): Boolean = ThinClientSessionService.getInstance().isControllerMode

  /** Whether this process runs a thin client's session (its id is set as the session opens) as a guest. */
  @JvmStatic
  fun isGuest(): Boolean = !isController() && ThinClientSessionService.getInstance().sessionId.isNotEmpty()
}
