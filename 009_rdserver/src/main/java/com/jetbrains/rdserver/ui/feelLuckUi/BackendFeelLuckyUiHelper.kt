package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession

/** Marks UI work that a popup of the frontend made the host run. */
class BeControlsFeelLuckyUiMarker

/**
 * Runs the host's UI work for a client's session (per-client application service): a popup that the host builds as
 * its own component, and work under a marker of what made it run.
 */
class BackendFeelLuckyUiHelper(val session: ClientAppSession) {
  /** Whether the host builds popups as its own components now. */
  @Volatile
  var isComponentPopupAllowed: Boolean = false
    private set

  /** The marker of the work that runs now. */
  @Volatile
  var currentMarker: BeControlsFeelLuckyUiMarker? = null
    private set

  fun <T> allowComponentPopup(action: () -> T): T {
    val before = isComponentPopupAllowed
    isComponentPopupAllowed = true
    try {
      return action()
    }
    finally {
      isComponentPopupAllowed = before
    }
  }

  fun tryExecuteWithUiInteractionMarker(marker: BeControlsFeelLuckyUiMarker, action: () -> Unit) {
    val before = currentMarker
    currentMarker = marker
    try {
      action()
    }
    finally {
      currentMarker = before
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.getService(BackendFeelLuckyUiHelper::class.java)
  }
}
