package com.jetbrains.thinclient.fileEditors

import com.intellij.openapi.fileEditor.impl.EditorComposite

class ThinClientTabIconHolderIconProcessingWaiting(private val composite: EditorComposite) {
  suspend operator fun invoke() {
    // Does nothing when no guard token is available
    if (ThinClientTabIconHolder.guardToken() == null) return
    composite.waitForAvailable()
  }
}
