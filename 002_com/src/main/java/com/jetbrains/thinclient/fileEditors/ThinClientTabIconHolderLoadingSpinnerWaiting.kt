package com.jetbrains.thinclient.fileEditors

import kotlinx.coroutines.delay

class ThinClientTabIconHolderLoadingSpinnerWaiting(private val holder: ThinClientTabIconHolder) {
  suspend operator fun invoke() {
    // Does nothing when no guard token is available
    if (ThinClientTabIconHolder.guardToken() == null) return
    delay(holder.delayFromRegistry)
  }
}
