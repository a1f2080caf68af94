// Stand-in for the IDE host: com.jetbrains.rd.platform.codeWithMe.lux.util, plain, called members only.
package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.AWTEvent
import java.awt.Component
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.text.AttributedString
import javax.swing.SwingUtilities

/** The frontend's key event as an AWT event of the window's focus owner, else of the window. */
fun fromLx(event: LxKeyEvent, clientId: ClientId, target: Window): AWTEvent =
  KeyEvent(target.focusOwner ?: target, event.id, System.currentTimeMillis(), event.modifiers, event.keyCode, event.keyChar)

/**
 * The frontend's mouse event as an AWT event of the deepest component at its point in the window; a drag goes to the
 * component that the pressed button went to ([pressed]).
 */
fun fromLx(event: LxMouseEventBase, clientId: ClientId, target: Window, isPopupTrigger: Boolean, pressed: MouseEvent?): AWTEvent {
  val mouse = event as LxMouseEvent
  val id = when (mouse.type) {
    LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED
    LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
    LxMouseEventType.Clicked -> MouseEvent.MOUSE_CLICKED
    LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
    LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED
    LxMouseEventType.Entered -> MouseEvent.MOUSE_ENTERED
    LxMouseEventType.Exited -> MouseEvent.MOUSE_EXITED
  }
  val source: Component = pressed?.component ?: SwingUtilities.getDeepestComponentAt(target, event.x, event.y) ?: target
  val point = SwingUtilities.convertPoint(target, event.x, event.y, source)
  return MouseEvent(source, id, System.currentTimeMillis(), event.modifiers, point.x, point.y, mouse.clickCount, isPopupTrigger, mouse.button)
}

/** The text typed on the frontend as committed input of the window's focus owner. */
fun fromLx(event: LxInputMethodEvent, clientId: ClientId, target: Window): AWTEvent =
  InputMethodEvent(target.focusOwner ?: target, InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, AttributedString(event.text).iterator,
                   event.text.length, null, null)

/** The frontend's window event for the window, with the opposite window that [resolve] finds. */
fun fromLx(event: LxWindowEvent, clientId: ClientId, target: Window, resolve: (LxWindowRef?) -> Window?): AWTEvent =
  WindowEvent(target, event.id, resolve(event.opposite))
