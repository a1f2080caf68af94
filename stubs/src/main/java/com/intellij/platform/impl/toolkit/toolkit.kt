// Stand-in for the IDE host: com.intellij.platform.impl.toolkit, plain, called members only.
package com.intellij.platform.impl.toolkit

import java.awt.Component
import java.awt.GraphicsConfiguration
import java.awt.GraphicsEnvironment
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent

/** The host's toolkit: here only its keyboard focus peer. */
class IdeToolkit private constructor() {
  val keyboardFocusManagerPeer: IdeKeyboardFocusManagerPeer = IdeKeyboardFocusManagerPeer()

  companion object {
    private val instance = IdeToolkit()

    @JvmStatic
    fun getInstance(): IdeToolkit = instance
  }
}

/** Keeps the window that the host's toolkit takes as focused. */
class IdeKeyboardFocusManagerPeer {
  @Volatile
  private var currentFocusedWindow: Window? = null

  fun setCurrentFocusedWindow(window: Window?) {
    currentFocusedWindow = window
  }

  companion object {
    /** Moves the focus to [lightweightChild] of [window]. */
    @JvmStatic
    fun deliverFocus(
      currentOwner: Component?,
      lightweightChild: Component,
      window: Window,
      temporary: Boolean,
      focusedWindowChangeAllowed: Boolean,
      time: Long,
      cause: FocusEvent.Cause,
    ): Boolean = lightweightChild.requestFocusInWindow(cause)
  }
}

/** Knows the component under the mouse from the mouse events that the host processes. */
object IdeMouseInfoPeer {
  @Volatile
  private var componentUnderCursor: Component? = null

  @JvmStatic
  fun getComponentUnderCursor(): Component? = componentUnderCursor

  @JvmStatic
  fun processMouseEvent(event: MouseEvent, window: Window) {
    componentUnderCursor = if (event.id == MouseEvent.MOUSE_EXITED) null else event.component
  }
}

/** The screens of the host. */
class IdeGraphicsEnvironment private constructor() {
  /** The configuration of the screen that holds most of [bounds]; none without screens. */
  fun findGraphicsConfigurationFor(bounds: Rectangle): GraphicsConfiguration? {
    if (GraphicsEnvironment.isHeadless()) return null
    return GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration }
      .maxByOrNull { it.bounds.intersection(bounds).let { area -> if (area.isEmpty) 0 else area.width * area.height } }
  }

  companion object {
    private val instance = IdeGraphicsEnvironment()

    @JvmStatic
    fun getInstance(): IdeGraphicsEnvironment = instance
  }
}
