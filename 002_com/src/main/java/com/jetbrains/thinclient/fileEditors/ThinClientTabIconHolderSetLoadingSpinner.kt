package com.jetbrains.thinclient.fileEditors

class ThinClientTabIconHolderSetLoadingSpinner(private val holder: ThinClientTabIconHolder) {
  suspend operator fun invoke() {
    // Does nothing when no guard token is available
    if (ThinClientTabIconHolder.guardToken() == null) return
    holder.setLoadingSpinner()
  }
}
