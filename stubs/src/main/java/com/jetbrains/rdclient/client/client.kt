// Stand-in for the IDE host: com.jetbrains.rdclient.client, plain, called members only.
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application

/** The frontend's application-level session with its backend; disposed when the session ends. */
class FrontendSession {
  @Volatile
  var isDisposed: Boolean = false
    private set

  fun dispose() {
    isDisposed = true
  }

  companion object {
    /** The session that is open now, if any. */
    @Volatile
    var current: FrontendSession? = null
  }
}

fun Application.getFrontendSessionOrNull(): FrontendSession? = FrontendSession.current
