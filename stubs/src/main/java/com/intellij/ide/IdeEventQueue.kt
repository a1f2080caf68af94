// Stand-in for the IDE host: com.intellij.ide, plain, called members only.
package com.intellij.ide

import java.awt.AWTEvent
import java.awt.EventQueue

/** The host's event queue; an event dispatched through it goes to its source at once. */
class IdeEventQueue private constructor() : EventQueue() {
  public override fun dispatchEvent(event: AWTEvent) {
    super.dispatchEvent(event)
  }

  companion object {
    private val instance = IdeEventQueue()

    @JvmStatic
    fun getInstance(): IdeEventQueue = instance
  }
}
