package com.intellij.cwm.plugin.following

import com.intellij.ui.HintListener
import com.intellij.ui.LightweightHint
import java.util.EventObject

class FollowingEditorHintListenerHintShownClosure2 internal constructor(
  private val hint: LightweightHint,
  private val hintCloned: LightweightHint
) : HintListener {
  // Hides the cloned hint once the original one goes away
  override fun hintHidden(event: EventObject) {
    hint.removeHintListener(this)
    hintCloned.hide()
  }
}
