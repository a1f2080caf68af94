// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui

import java.util.EventListener
import java.util.EventObject
import java.util.concurrent.CopyOnWriteArrayList

interface HintListener : EventListener {
  fun hintHidden(event: EventObject)
}

/** A hint; hiding it tells its listeners. */
open class LightweightHint {
  private val listeners = CopyOnWriteArrayList<HintListener>()
  var isVisible: Boolean = true
    private set

  fun addHintListener(listener: HintListener) {
    listeners.add(listener)
  }

  fun removeHintListener(listener: HintListener) {
    listeners.remove(listener)
  }

  open fun hide() {
    if (!isVisible) return
    isVisible = false
    for (listener in listeners) listener.hintHidden(EventObject(this))
  }
}
