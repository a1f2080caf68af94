package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service

/** Streams the host's windows to its clients (application service). */
class LuxHostService {
  /** Whether the welcome frame waits for a client to show it on instead of showing on the host. */
  @Volatile
  var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }

  companion object {
    fun getInstance(): LuxHostService = service()
  }
}
