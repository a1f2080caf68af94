/*
 * Bridges a host-side Swing window to a remote panel model. Position, size, visibility, graphics
 * configuration and input events that arrive on the model are applied to the window, and the
 * window's own position, size and visibility are written back to the model. Painting goes through
 * a graphics adapter that exists only while the component is bound to a host connection: bindTo
 * creates it under a lifetime shared with that connection, and it goes away on unbind or when
 * either lifetime ends. One reenterLock flag is shared by the receive and send paths. Layout
 * notifications suppress repaints and queue work until layout ends.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxInt
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import com.jetbrains.rdserver.lux.util.fromModel

import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.util.function.Consumer

import javax.swing.RootPaneContainer

import sun.awt.AWTAccessor

/**
 * Subclasses supply the constructor arguments and may override key-event catching and size
 * handling. Every subscription made in init is tied to lifetime, so it stops once that lifetime
 * terminates.
 */
abstract class LuxComponentAdapter protected constructor(
  outerLifetime: Lifetime,
  protected val model: LxPanel,
  val window: Window,
) {
  protected val logger: Logger = logger<LuxComponentAdapter>()
  /**
   * The logger name is a decoded prefix plus this class's name. Wherever isTraceEnabled is checked
   * on it, a Throwable is logged, so enabling it records the stack of each such call.
   */
  protected val paranoidLogger: Logger =
    Logger.getInstance(decryptString(-832013635, 832019057, 20872709041900L.toInt()) + LuxComponentAdapter::class.java.name)

  /**
   * Holds work passed to runOrQueueAfterLayout while isInLayout is set. notifyLayoutFinish runs
   * these actions in order and then empties the list.
   */
  private val afterLayoutActions = ArrayList<() -> Unit>()

  /**
   * This is nested in the outer lifetime, so ending the outer one also ends it. Terminating it
   * runs dispose, ends the binding lifetime, which is intersected with it, and removes the focus
   * listener.
   */
  val lifetime: LifetimeDefinition = outerLifetime.createNested()

  val disposable: Disposable = lifetime.createNestedDisposable()

  /**
   * The id is obtained by registering with the host service for this lifetime. toString prints it.
   */
  val luxId: Int = LuxHostService.getInstance().register(lifetime, this)

  private var graphicsAdapter: LuxGraphicsAdapter? = null

  private var lastMousePressedEvent: MouseEvent? = null

  /**
   * This is non-null only between a successful bindTo and the end of that binding. unbind
   * terminates it to tear the binding down.
   */
  private var bindingLifetime: LifetimeDefinition? = null

  /**
   * This falls back to the window itself when the window has no root pane. Size comparisons and
   * preferred-size updates therefore act on whichever container is returned.
   */
  protected val contentPane: Container
    get() = (window as? RootPaneContainer)?.contentPane ?: window

  /**
   * Binding state is inferred from the adapter alone. Its close action clears the adapter, so
   * isBound turns false as soon as the binding lifetime ends.
   */
  val isBound: Boolean
    get() = graphicsAdapter != null

  val session: ClientAppSession?
    get() = graphicsAdapter?.connection?.session

  init {
    logger.trace { decryptString(-832013633, -832027603, 20872709041900L.toInt()) + this }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    lifetime.onTermination {
      dispose()
    }

    // Each model property applies its value to the window through the matching receive method. The
    // receive methods drop updates while reenterLock is held.
    model.position.advise(lifetime) { pos ->
      logger.trace {
        decryptString(-1367702214, 1367683831, 91047644008771L.toInt()) + pos +
        decryptString(-1367702266, 1367686929, 91047644008771L.toInt()) + model.location
      }
      receivePosition(pos.fromLxInt())
    }

    model.size.advise(lifetime) { size ->
      logger.trace {
        decryptString(823154675, 823135383, 70627265364872L.toInt()) + size +
        decryptString(823154637, -823136806, 70627265364872L.toInt()) + model.location
      }
      receiveSize(size.width.toInt(), size.height.toInt())
    }

    model.events.advise(lifetime) { event ->
      logger.trace {
        decryptString(1623437794, 1623439799, 5447641965976L.toInt()) + event +
        decryptString(1623437789, -1623454774, 5447641965976L.toInt()) + model.location
      }
      receiveEvent(event)
    }

    model.visible.advise(lifetime) { visible ->
      logger.trace {
        decryptString(1850486182, -1850494066, 94246317865411L.toInt()) + visible +
        decryptString(1850486150, -1850501231, 94246317865411L.toInt()) + model.location
      }
      receiveVisibilityChange(visible)
    }

    // Only a LuxGraphicsConfiguration coming from the model is applied, and only while the
    // component is bound. setGraphicsConfiguration enforces both conditions.
    model.graphicsConfiguration.advise(lifetime) { gc ->
      setGraphicsConfiguration(gc.fromModel())
    }

    // The client can ask for a repaint through this callback. repaint() still does nothing during
    // layout or while unbound.
    model.requestRepaint.set { _ ->
      logger.trace { decryptString(1613614778, -1613604294, 131023885949662L.toInt()) }
      repaint()
    }

    trackInputLocation()
  }

  /**
   * The flag is shared by the receive, send and setVisible paths. While one of them holds it, any
   * nested call to another guarded method returns without acting, so a value just applied to the
   * window is not immediately written back to the model. Each holder resets it in a finally block.
   */
  var reenterLock = false

  private fun receiveVisibilityChange(v: Boolean) {
    if (reenterLock) return
    reenterLock = true
    try {
      window.isVisible = v

      // A newly shown window is repainted only when an adapter exists to draw into.
      if (v && isBound) window.repaint()
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * By default this runs the action and reports false, meaning no key event was caught. When an
   * override returns true for a key event, receiveEvent re-publishes the event as unprocessed.
   */
  protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
    action()
    return false
  }

  companion object {
    /**
     * The counter lives in the companion, so ids from addLocalComponent are unique across all
     * adapters, not just within one.
     */
    private var localComponentCounter = 0

    // Per-position masks of the packed string table
    private val TABLE_KEYS = intArrayOf(58, 78, 42, 122, 32, 49, 1)

    // Start value of an entry's masks, chosen by the entry's first char
    private val ENTRY_KEYS = intArrayOf(
      58, 245, 213, 4, 15, 187, 66, 151, 175, 150,
      123, 110, 45, 159, 88, 181, 104, 193, 201, 34,
      71, 204, 127, 205, 217, 2, 106, 236, 55, 149,
      112, 49, 183, 68, 70, 196, 74, 229, 36, 120,
      148, 242, 118, 255, 164, 51, 158, 57, 39, 252,
      177, 240, 246, 169, 188, 100, 231, 218, 228, 102,
      130, 251, 136, 141, 191, 209, 26, 30, 44, 63,
      56, 20, 138, 18, 239, 47, 119, 32, 227, 77,
      199, 54, 16, 132, 230, 29, 19, 24, 3, 222,
      69, 72, 247, 41, 142, 179, 40, 48, 174, 237,
      122, 126, 73, 235, 220, 25, 156, 200, 194, 165,
      99, 21, 46, 241, 197, 43, 152, 89, 162, 27,
      7, 79, 0, 42, 163, 189, 75, 115, 166, 5,
      52, 195, 135, 93, 116, 157, 160, 67, 124, 226,
      105, 87, 14, 12, 147, 215, 167, 180, 185, 221,
      155, 173, 190, 84, 233, 114, 94, 139, 153, 133,
      206, 8, 184, 83, 33, 1, 96, 178, 78, 85,
      113, 254, 62, 37, 129, 80, 64, 238, 97, 125,
      10, 143, 81, 186, 145, 134, 223, 60, 111, 232,
      13, 9, 214, 108, 11, 170, 212, 216, 98, 82,
      161, 95, 248, 17, 65, 244, 154, 140, 35, 86,
      107, 192, 210, 90, 146, 243, 117, 92, 168, 137,
      61, 249, 176, 211, 208, 121, 225, 171, 103, 22,
      91, 128, 31, 182, 224, 172, 198, 28, 203, 59,
      144, 207, 219, 253, 250, 53, 109, 101, 23, 50,
      202, 76, 6, 38, 131, 234,
    )

    /**
     * Slots are filled by unpackStrings and are indexed by the slot value computed in
     * decryptString.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(51)

    init {
      val count = unpackStrings("", 13, 44, 0)
      unpackStrings("", 15, 67, count)
    }

    /**
     * Cache parallel to encryptedStrings. Once a slot is decoded, later lookups of that slot
     * return the stored string without recomputing it.
     */
    private val decryptedStrings: Array<String?> = arrayOfNulls(51)

    // Splits a packed blob into its length-prefixed entries and unmasks each of them
    private fun unpackStrings(packed: String, firstLength: Int, blobKey: Int, start: Int): Int {
      // Entries are stored from index start onward. The return value is the next free index, so a
      // second call can append after the first.
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        if (packed.isEmpty()) return count
        // Example: with firstLength 13, chars 0 to 12 form the first entry. The char at position
        // 13 then holds the next entry's length, and that entry begins at position 14.
        val chars = packed.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // The mask depends on the blob key and on the char's position within its entry, taken
          // modulo the seven table keys.
          chars[j] = (chars[j].code xor (blobKey xor TABLE_KEYS[j % 7])).toChar()
        }
        encryptedStrings[count++] = String(chars).intern()
        pos += length
        if (pos >= packed.length) return count
        length = packed[pos].code
        pos++
      }
    }

    // Decodes and caches one entry of the string table
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is taken from the low 16 bits of index xor key xor 0x1455. Call sites in one
      // method share a key and differ in index, so they map to different slots.
      val slot = (index xor key xor 0x1455) and 0xffff
      decryptedStrings[slot]?.let { return it }
      // A slot with no packed entry yields an empty result, and that result is not cached.
      val chars = (encryptedStrings[slot] ?: return "").toCharArray()
      // The starting shift is looked up from the entry's first char after masking it to 0..255.
      val shift = ENTRY_KEYS[chars[0].code and 0xff]
      val mixed = seed xor key
      // Example: if mixed has low bits 0x1234 and shift is 0x40, even starts at 0x34 - 0x40 + 256
      // = 0xF4 and odd starts at 0x12 - 0x40 + 256 = 0xD2.
      var even = (mixed and 0xff) - shift
      if (even < 0) even += 256
      var odd = ((mixed and 0xffff) ushr 8) - shift
      if (odd < 0) odd += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor even).toChar()
          // After each char, its running key is rotated right by 3 within 8 bits (0x01 becomes
          // 0x20) and xored with the decoded char. Even and odd positions keep separate chains.
          even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }

  private fun receiveEvent(event: LxEvent) {
    // Without a session there is no client to attribute input to, so the event is logged as an
    // error and dropped.
    val session = session
    if (session == null) {
      logger.error(decryptString(-1174132883, 1174121185, 120678816953136L.toInt()) + event +
                   decryptString(-1174132884, 1174141110, 120678816953136L.toInt()) + this)
      return
    }

    val isKeyEvent = runWithKeyEventCatching {
      // A drag is dispatched together with the last recorded press, so the converted drag can
      // refer to where the press happened. Other events are dispatched with null.
      val isDrag = event is LxMouseEvent && event.type == LxMouseEventType.Dragged

      // Dispatch runs under the session's client id, so handlers see the event as coming from that
      // client.
      ClientId.withClientId(session.clientId) {
        val transformedEvent = UnattendedHostEventHelper.convertAndDispatchLxEvent(session,
                                                                                   event,
                                                                                   window,
                                                                                   lastMousePressedEvent.takeIf { isDrag })
                               ?: return@withClientId

        val isMousePress = transformedEvent.id == MouseEvent.MOUSE_PRESSED
        if (isMousePress) {
          // Only presses are remembered. The stored press stays until the next press replaces it.
          lastMousePressedEvent = transformedEvent as MouseEvent
        }
      }
    }

    // Only key events reported as caught by runWithKeyEventCatching are sent back through the
    // model.
    if (isKeyEvent && event is LxKeyEvent) {
      model.unprocessedKeyEvents.fire(event)
    }
  }

  private fun receivePosition(p: Point) {
    // Checking before taking the lock skips redundant moves of a visible window whose location
    // already matches.
    if (window.isShowing && window.location == p) return
    if (reenterLock) return
    reenterLock = true
    try {
      window.location = p
      if (window.isShowing) {
        // A component-moved event is dispatched by hand because setting the location alone may not
        // produce one, and listeners on the window expect to be told about the move.
        IdeEventQueue.getInstance().dispatchEvent(ComponentEvent(window, ComponentEvent.COMPONENT_MOVED))

        window.repaint()
      }
    }
    finally {
      reenterLock = false
    }
  }

  protected open fun receiveSize(width: Int, height: Int) {
    val size = Dimension(width, height)
    // The Dimension is built first, but sizes with zero or negative width or height are ignored.
    // Example: 0 x 600 leaves the window unchanged.
    if (width <= 0 || height <= 0) return
    if (contentPane.size == size) return
    if (reenterLock) return
    reenterLock = true
    try {
      // The content pane's preferred size, the window's preferred size and the window's size are
      // all set, so that validate lays out to exactly the client-requested size.
      contentPane.preferredSize = size
      window.preferredSize = size
      window.size = size
      window.validate()
      window.repaint()
    }
    finally {
      reenterLock = false
    }
  }

  fun sendPositionToClientIfNeeded() {
    if (reenterLock) return
    reenterLock = true
    try {
      // Returning inside the try still runs the finally block, so the lock is released even when
      // the window is hidden.
      if (!window.isShowing) return

      val point = window.location.toLx()

      logger.trace {
        decryptString(-164230734, -164233072, 75488180968940L.toInt()) + model.position.valueOrNull +
        decryptString(-164230731, -164230965, 75488180968940L.toInt()) + point +
        decryptString(-164230732, 164216786, 75488180968940L.toInt()) + model.location
      }
      if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

      model.position.set(point)
    }
    finally {
      reenterLock = false
    }
  }

  open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
    if (reenterLock) return
    reenterLock = true

    try {
      // The current size from the model is compared with the content pane size, or with
      // initialSize when one is given. The result is published as the preferred size, not as the
      // size itself.
      val prev = model.size.valueOrNull

      val c = initialSize ?: contentPane.size

      val isNotEqual =
        prev == null || prev.width != c.width || prev.height != c.height

      if (!isNotEqual) return

      if (window.isShowing) {
        // The window is revalidated only while it is showing, before the new preferred size is
        // published.
        window.revalidate()
      }

      logger.trace {
        decryptString(-519030238, 519013251, 8164213796473L.toInt()) + model.preferredSize.valueOrNull +
        decryptString(-519030237, 519021325, 8164213796473L.toInt()) + c.toLx() +
        decryptString(-519030212, 519012395, 8164213796473L.toInt()) + model.location
      }
      if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

      model.preferredSize.set(c.toLx())
    }
    finally {
      reenterLock = false
    }
  }

  fun bindTo(connection: LuxHostConnection) {
    logger.trace {
      decryptString(266546356, -266561812, 72898746464499L.toInt()) + this +
      decryptString(266546357, -266542638, 72898746464499L.toInt()) + connection
    }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    // Binding twice is refused with a warning. The existing adapter and binding lifetime stay in
    // place.
    if (isBound) {
      logger.warn(decryptString(266546354, 266558119, 72898746464499L.toInt()))
      return
    }

    // A visible window pushes its current position and size to the model before the adapter
    // exists.
    if (window.isShowing) {
      sendPositionToClientIfNeeded()
      sendSizeToClientIfNeeded(window.size)
    }

    // The binding ends when either this component's lifetime or the connection's lifetime ends.
    // bracketIfAlive runs the first block only if that lifetime is still alive, and it runs the
    // second block when the lifetime terminates.
    LifetimeDefinition(lifetime.intersect(connection.lifetime)).apply {
      bracketIfAlive(
        {
          graphicsAdapter = connection.bindAdapter(this, this@LuxComponentAdapter, model)

          // Local components are bound under the same binding lifetime, so they are released
          // together with the adapter.
          LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(this, this@LuxComponentAdapter)
        },
        {
          // Clearing graphicsAdapter here is what makes isBound false and turns drawing calls into
          // no-ops or mock buffers.
          graphicsAdapter?.dispose()
          graphicsAdapter = null
          bindingLifetime = null
        },
      )
      bindingLifetime = this
    }

    // The configuration is chosen after the adapter exists because setGraphicsConfiguration does
    // nothing while the component is unbound.
    guessInitialGraphicsConfiguration()

    repaint()
  }

  fun unbind() {
    logger.trace { decryptString(-1922257607, -1922265808, 84389890144633L.toInt()) + this }

    if (!isBound) {
      logger.warn(decryptString(-1922257606, 1922257794, 84389890144633L.toInt()))
      return
    }

    // Terminating the binding lifetime runs the close block registered in bindTo, which disposes
    // the adapter and clears both fields.
    bindingLifetime?.terminate()
  }

  val imageProxy: Image
    get() = graphicsAdapter?.backBuffer ?: createMockBuffer()

  val graphicsConfiguration: GraphicsConfiguration?
    get() = window.graphicsConfiguration

  val colorModel: ColorModel
    get() = window.graphicsConfiguration.colorModel

  val graphics: Graphics2D
    get() = graphicsAdapter?.createGraphics() ?: createMockBuffer().createGraphics()

  fun getFontMetrics(font: Font): FontMetrics? {
    return graphicsAdapter?.getFontMetrics(font)
  }

  fun setForeground(c: Color) {
    // These setters have no effect while unbound because there is no adapter to receive the value.
    graphicsAdapter?.color = c
  }

  fun setBackground(c: Color) {
    graphicsAdapter?.background = c
  }

  fun setFont(f: Font) {
    graphicsAdapter?.font = f
  }

  fun dispose() {
    logger.trace { decryptString(780438834, 780462623, 67062399801725L.toInt()) + this }

    // Terminating the lifetime ends the binding and the focus tracking before focus is moved.
    lifetime.terminate()
    restoreFocus()
  }

  private fun restoreFocus() {
    val globalInstance = IdeFocusManager.getGlobalInstance()
    // Focus is moved to the default only when this window, or a component whose path to the root
    // passes through it, currently holds focus.
    if (!window.isFocusOwner) {
      val owner = globalInstance.focusOwner ?: return
      val isCurrentWindowHasFocus = owner.pathToRoot().any { it == window }
      if (!isCurrentWindowHasFocus) return
    }
    globalInstance.requestDefaultFocus(false)
  }

  private fun guessInitialGraphicsConfiguration() {
    val rect = window.bounds
    // locationOnScreen here is simply window.location. The rectangle therefore keeps the window's
    // size and uses that location to pick the matching configuration.
    rect.location = locationOnScreen
    val graphicsEnvironment = IdeGraphicsEnvironment.getInstance()
    setGraphicsConfiguration(graphicsEnvironment.findGraphicsConfigurationFor(rect))
  }

  fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
    // The configuration is applied only when the component is bound, the value is a non-null
    // LuxGraphicsConfiguration, and it differs from the window's current one.
    graphicsAdapter ?: return false
    gc ?: return false
    if (gc !is LuxGraphicsConfiguration) return false
    if (gc == window.graphicsConfiguration) return false

    logger.trace {
      decryptString(281152337, 281178619, 42580586929944L.toInt()) + this +
      decryptString(281152336, -281153304, 42580586929944L.toInt()) + gc
    }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    // The window's configuration is set through AWTAccessor, then the adapter is updated, so both
    // render with the same configuration before the repaint.
    AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
    graphicsAdapter!!.setGraphicsConfiguration(gc)
    if (window.isVisible) window.repaint()
    repaint()

    return false
  }

  fun setVisible(v: Boolean) {
    if (v && !isBound) {
      // Showing an unbound component first asks the host service to bind it, so the repaint below
      // has a chance to draw.
      LuxHostService.getInstance().bindIfPossible(this)
    }
    // Nothing happens when both the window and the model already hold the requested value. A model
    // with no value counts as false.
    if (v == window.isVisible && v == model.visible.valueOrDefault(false)) return

    logger.trace {
      decryptString(-320247895, -320260995, 34776029950946L.toInt()) + model.visible.valueOrNull +
      decryptString(-320247880, 320274070, 34776029950946L.toInt()) + v +
      decryptString(-320247897, 320265648, 34776029950946L.toInt()) + model.location
    }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    window.isVisible = v
    if (!reenterLock) {
      reenterLock = true
      try {
        // The model is written only when no other guarded update is in progress. The window itself
        // is still updated either way.
        model.visible.set(v)
      }
      finally {
        reenterLock = false
      }
    }
    if (v) {
      repaint()
    }
  }

  fun requestFocus(
    lightweightChild: Component,
    temporary: Boolean,
    focusedWindowChangeAllowed: Boolean,
    time: Long,
    cause: FocusEvent.Cause,
  ): Boolean {
    val focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
    // If the requested component already owns focus, success is reported without delivering
    // another focus change.
    if (focusOwner == lightweightChild) {
      return true
    }

    return IdeKeyboardFocusManagerPeer.deliverFocus(
      focusOwner,
      lightweightChild,
      window,
      temporary,
      focusedWindowChangeAllowed,
      time,
      cause
    )
  }

  fun flush() {
    graphicsAdapter?.flush()
  }

  private var isInLayout = false

  fun repaint() {
    // Repaints during layout are skipped. notifyLayoutFinish repaints the window once layout ends.
    if (isInLayout) return
    if (!isBound) return

    val d = graphicsAdapter?.createGraphics()
    paint(d)
    graphicsAdapter?.flush()
  }

  private fun trackInputLocation() {
    // Focus changes inside the window are reported to the closure for as long as lifetime is
    // alive.
    trackFocusedComponentInWindow(window, lifetime, LuxComponentAdapterTrackInputLocationClosure(this))
  }

  private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, listener: Consumer<Component?>) {
    val focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager()
    val kfmListener = LuxComponentAdapterTrackFocusedComponentInWindowKfmListenerClosure(focusManager, window, listener)
    // The listener is registered only if the lifetime is still alive. On termination it is
    // removed, and the consumer is called with null so it can drop whatever component it last
    // received.
    lifetime.bracketIfAlive(
      {
        focusManager.addPropertyChangeListener(kfmListener)
      },
      {
        focusManager.removePropertyChangeListener(kfmListener)
        listener.accept(null)
      },
    )
  }

  /**
   * Reports zero when unbound.
   */
  fun drawOperationsCollected(): Int = graphicsAdapter?.drawOperationsCollected() ?: 0

  fun clearDrawOperations() = graphicsAdapter?.clear()

  fun updateCursor() {
    val c = IdeMouseInfoPeer.getComponentUnderCursor()

    // When nothing is under the cursor, or the component has no cursor, the default cursor is sent
    // to the client.
    val cc = c?.cursor ?: Cursor.getDefaultCursor()

    model.cursor.set(cc.toLx())
  }

  fun paint(g: Graphics?) {
    window.paint(g)
  }

  fun print(g: Graphics?) {
    window.print(g)
  }

  val locationOnScreen: Point
    get() = window.location

  val minimumSize: Dimension
    get() = window.size

  fun notifyLayoutStarts() {
    isInLayout = true
  }

  fun notifyLayoutFinish() {
    isInLayout = false
    // Queued actions run before the list is cleared and after isInLayout is reset. Any action that
    // queues more work during this loop therefore runs it directly instead of adding to the list.
    afterLayoutActions.forEach { it() }
    afterLayoutActions.clear()

    // After layout only the window is asked to repaint, and only if it is visible.
    if (!window.isVisible) return
    window.repaint()
  }

  fun runOrQueueAfterLayout(runnable: () -> Unit) {
    // During layout the runnable is deferred until notifyLayoutFinish. Otherwise it runs
    // immediately on the calling thread.
    if (isInLayout) {
      afterLayoutActions.add(runnable)
    }
    else {
      runnable()
    }
  }

  fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
    val id = LxLocalComponentId(localComponentCounter++)
    // addUnique ties the entry to the given lifetime, so the entry lives no longer than that
    // lifetime.
    model.localComponents.addUnique(lifetime, id, localComponentModel)

    if (logger.isTraceEnabled) {
      val type = localComponentModel::class.java.name
      logger.trace(decryptString(1408327049, 1408321750, 59843187657208L.toInt()) + type +
                   decryptString(1408327048, 1408319346, 59843187657208L.toInt()) + id +
                   decryptString(1408327088, -1408326136, 59843187657208L.toInt()) + this)
    }
    return id
  }

  private fun createMockBuffer(): BufferedImage {
    // The 1x1 image matches the window's current graphics configuration.
    return ImageUtil.createImage(graphicsConfiguration, 1, 1, BufferedImage.TYPE_INT_RGB)
  }

  override fun toString(): String {
    // The text consists of the class name, a marker for bound or unbound, the luxId and the
    // window's class name, joined with decoded separators.
    val bound = if (isBound) decryptString(1325733667, -1325745136, 99335329350481L.toInt())
    else decryptString(1325733676, 1325736929, 99335329350481L.toInt())
    return this::class.java.simpleName + "" + bound +
           decryptString(1325733677, 1325730482, 99335329350481L.toInt()) + luxId +
           decryptString(1325733678, -1325728549, 99335329350481L.toInt()) + window::class.java.simpleName + ""
  }
}
