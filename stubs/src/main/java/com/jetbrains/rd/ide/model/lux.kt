// Stand-in for the rd protocol model: com.jetbrains.rd.ide.model (window streaming), plain data holders, called members only.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

data class LxPoint(val x: Int, val y: Int)

data class LxSize(val width: Int, val height: Int)

/** A cursor by its AWT type. */
data class LxCursor(val type: Int)

/** The screen a window is shown on: its bounds and scale. */
data class LxGraphicsConfiguration(val x: Int, val y: Int, val width: Int, val height: Int, val scale: Double)

/** Something that a window draws; a command says what, where the host sends one. */
abstract class LxDrawOperation {
  open val command: LxDrawCommand?
    get() = null
}

abstract class LxDrawCommand

/** Text drawn by the host. */
class LxDrawTextCommand(val text: String) : LxDrawCommand()

data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)

/** Which side lays a panel out: a frontend-laid panel takes its size from the client. */
enum class LuxLayoutSource { Backend, Frontend }

/** An image of the window's area at a place, as ARGB pixels row by row. */
class LxDrawImage(val x: Int, val y: Int, val width: Int, val height: Int, val pixels: IntArray) : LxDrawOperation()

data class LxLocalComponentId(val id: Int)

/** A part of a window that the frontend shows with its own component, at its bounds while it is visible. */
abstract class LxLocalComponent : RdBindableBase() {
  val bounds: OptProperty<LxRectangle> = OptProperty()
  val visible: Property<Boolean> = Property(true)
}

class LxLocalBeControl(val control: BeControl) : LxLocalComponent()

/** An input event from the frontend, in the window's coordinates. */
abstract class LxEvent

/** A key event by its AWT id, key code, char and modifiers. */
class LxKeyEvent(val id: Int, val keyCode: Int, val keyChar: Char, val modifiers: Int) : LxEvent()

enum class LxMouseEventType { Pressed, Released, Clicked, Moved, Dragged, Entered, Exited }

abstract class LxMouseEventBase(val x: Int, val y: Int, val modifiers: Int) : LxEvent()

class LxMouseEvent(val type: LxMouseEventType, x: Int, y: Int, modifiers: Int, val button: Int, val clickCount: Int) :
  LxMouseEventBase(x, y, modifiers)

/** Text typed through an input method; the character before the caret may be selected first, to be replaced. */
class LxInputMethodEvent(val text: String, val selectPreviousCharacter: Boolean) : LxEvent()

/** A window event by its AWT id, with the window on the other side of a focus or activation change. */
class LxWindowEvent(val id: Int, val opposite: LxWindowRef?) : LxEvent()

/** A window of the host as the frontend names it. */
abstract class LxWindowRef

class LxIdeFrameRef : LxWindowRef()

class LxNonLuxWindowRef : LxWindowRef()

class LxLuxWindowRef(val id: Int) : LxWindowRef()

class LxPopupWindowRef(val id: Int) : LxWindowRef()

/** A panel of the host streamed to the frontend. */
open class LxPanel : RdBindableBase() {
  val position: OptProperty<LxPoint> = OptProperty()
  val size: OptProperty<LxSize> = OptProperty()
  val preferredSize: OptProperty<LxSize> = OptProperty()
  val minimumSize: OptProperty<LxSize> = OptProperty()
  val maximumSize: OptProperty<LxSize> = OptProperty()
  var layoutSource: LuxLayoutSource = LuxLayoutSource.Backend
  val visible: OptProperty<Boolean> = OptProperty()
  val graphicsConfiguration: OptProperty<LxGraphicsConfiguration> = OptProperty()
  val cursor: OptProperty<LxCursor> = OptProperty()
  val events: Signal<LxEvent> = Signal()
  val unprocessedKeyEvents: Signal<LxKeyEvent> = Signal()
  val graphics: Signal<LxDrawOperation> = Signal()
  val inputLocation: Property<LxPoint?> = Property(null)
  val localComponents: ViewableMap<LxLocalComponentId, LxLocalComponent> = ViewableMap()

  /** Asks the host to paint the window again. */
  val requestRepaint: RepaintRequest = RepaintRequest()
}

/** A request without arguments that the host answers with its handler. */
class RepaintRequest {
  @Volatile
  private var handler: ((Unit) -> Unit)? = null

  fun set(handler: (Unit) -> Unit) {
    this.handler = handler
  }

  fun start() {
    handler?.invoke(Unit)
  }
}

/** A window of the host streamed to the frontend. */
class LxWindow : LxPanel()

/** The windows of the host that a client shows, by id. */
class LuxModel {
  val windows: ViewableMap<Int, LxPanel> = ViewableMap()
}

val IProtocol.luxModel: LuxModel
  get() = getOrCreateExtension("luxModel", ::LuxModel)

/** How text is smoothed, as the AWT's text antialiasing hints say it. */
enum class LxTextAntialiasing { Default, Off, On, Gasp, LcdHrgb, LcdHbgr, LcdVrgb, LcdVbgr }
