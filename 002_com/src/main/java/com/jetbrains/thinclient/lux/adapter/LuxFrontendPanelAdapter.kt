/*
 * Binds a Swing panel to a remote LxPanel model so each side follows the other. Size limits,
 * cursor, local components and graphics settings received from the model are applied to the panel.
 * The panel's size, screen position, visibility and repaint requests go back to the model. Every
 * received or sent value is also reported to the signal listeners with a signal name. Resize
 * updates are merged in a queue whose timespan follows a registry value, and every subscription
 * ends with the lifetime given to the constructor.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.transport.state2.TrafficMode as StatsMode
import com.intellij.platform.split.connection.metrics.WireTrafficStats as StatisticsData
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxSize
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import java.util.ArrayList
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Couples one panel to one model; the lifetime bounds every subscription made in init, the resize
 * timespan listener, local component bindings and coroutines launched by launchOnEDT.
 */
internal class LuxFrontendPanelAdapter(
  private val lifetime: Lifetime,
  private val panel: LuxFrontendPanel,
  private val model: LxPanel,
) {
  private val logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
  /**
   * A second logger whose category is a prefix joined to the class name; when its trace level is
   * on, each outbound update logs a Throwable so the call stack that caused it is recorded.
   */
  private val paranoidLogger = Logger.getInstance(decodeString(2000259270 - 51064, 2000259270 - 37165, 89466463522386L.toInt()) + LuxFrontendPanelAdapter::class.java.name)

  /**
   * A getter, so the service instance is looked up again on each access rather than stored.
   */
  private val clientService : LuxClientService get() = LuxClientService.getInstance()

  /**
   * Kept as a RegistryValue rather than an Int so that updateSizeForModel reads the current
   * timespan and the listener added in init can follow later changes.
   */
  private val resizingTimespan = Registry.get(decodeString(2000259270 - 51066, 2000259270 - 45949, 89466463522386L.toInt()));
  /**
   * Starts with the registry timespan and is active at once; ANY_COMPONENT means queued updates
   * are not tied to the showing state of a particular component.
   */
  private val resizingQueue = MergingUpdateQueue(
      decodeString(2000259270 - 51065, 2000259270 - 40939, 89466463522386L.toInt()),
      resizingTimespan.asInteger(),
      true,
      MergingUpdateQueue.ANY_COMPONENT
  )
  /**
   * Assigned first in init because the listeners registered later call updateRenderer, which uses
   * it.
   */
  private val renderer : LuxRenderer

  /**
   * Every listener is called in list order, on the calling thread, for each signal received from
   * the model and each one sent to it.
   */
  val signalListeners: MutableList<LuxFrontendPanel.LuxComponentSignalListener> = ArrayList()
  private fun notifyListenersReceived(name: String, value: Any?) {
    signalListeners.forEach { it.signalReceived(name, value) }
  }
  private fun notifyListenersSent(name: String, value: Any?) {
    signalListeners.forEach { it.signalSent(name, value) }
  }

  /**
   * Null until enableStatisticsGathering succeeds; only that method sets it.
   */
  var statisticsData: StatisticsData? = null
    private set

  init {
    val stringKey = 89466463522386L.toInt()
    renderer = LuxRenderer(lifetime, panel, model.graphics)

    // The three size constraints are each applied to the panel whenever the model changes them,
    // through the handlers below.
    model.minimumSize.advise(lifetime) { onMinimumSize(it)  }
    model.maximumSize.advise(lifetime) { onMaximumSize(it) }
    model.preferredSize.advise(lifetime) { onPreferredSize(it) }

    // A cursor change is reported to listeners first, then converted and installed on the panel.
    model.cursor.advise(lifetime) {
      notifyListenersReceived(decodeString(-764924520 + 63011, 764793450 + 46195, 17515641498757L.toInt()), it)
      UIUtil.setCursor(panel, it.fromLx())
    }

    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime,panel));


    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.setMergingTimeSpan(value.asInteger())
      }
    }, lifetime.createNestedDisposable())

    // Each local component gets its own lifetime lf, which ends when the entry leaves the model or
    // the adapter's lifetime ends, and bindLocalComponent ties the Swing child to it.
    model.localComponents.view(lifetime) { lf, _, model ->
      bindLocalComponent(lf, model)
    }

    // Only hierarchy events carrying the SHOWING_CHANGED bit while the panel is now showing
    // refresh the renderer; hiding the panel does nothing here.
    panel.addHierarchyListener { hierarchyEvent ->
      if ((hierarchyEvent.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong()) == 0L) return@addHierarchyListener
      if (!panel.isShowing) return@addHierarchyListener

      updateRenderer()
    }

    // Values of this property that are not a GraphicsConfiguration, including null, are ignored;
    // otherwise the configuration is converted and pushed to the model.
    panel.addPropertyChangeListener(decodeString(2000259270 - 51076, -2000259270 + 44919, stringKey)) { evt ->
      (evt.newValue as? GraphicsConfiguration)?.let {
        val remoteGfxConfigModel = it.toModel()

        if (logger.isTraceEnabled) {
          val traceKey = 127526366997123L.toInt()
          logger.trace(decodeString(-198046770 + 6627, -198046770 - 2772, traceKey) + model +
                       decodeString(-198046770 + 6626, 198046770 - 443, traceKey) + remoteGfxConfigModel)
        }
        model.graphicsConfiguration.set(remoteGfxConfigModel)
      }
    }

    // The display callback may arrive off the event thread, so the work is moved there; if the
    // panel has no graphics configuration yet, nothing is sent.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded {
        val g = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val remoteGfxConfigModel = g.toModel()

        if (logger.isTraceEnabled) {
          val traceKey = 48522005702140L.toInt()
          logger.trace(decodeString(-1760139030 - 15906, 1760139030 + 5451, traceKey) + model +
                       decodeString(-1760139030 - 15905, -1760139030 - 23726, traceKey) + remoteGfxConfigModel)
        }
        model.graphicsConfiguration.set(remoteGfxConfigModel)
      }
    }

    // Any change of the model's graphics configuration, whether set by the two listeners above or
    // by the other side, refreshes the renderer.
    model.graphicsConfiguration.advise(lifetime) {
      updateRenderer()
    }
  }



  /**
   * Applies the model's minimum size and revalidates so the enclosing layout takes the new limit
   * into account.
   */
  private fun onMinimumSize(value: LxSize) {
    val stringKey = 139654769209434L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(387442920 - 43403, -387442920 + 53378, stringKey) + value +
                   decodeString(387442920 - 43414, -387442920 + 35247, stringKey) + model.location)
    }

    notifyListenersReceived(decodeString(387442920 - 43398, 387442920 - 58194, stringKey), value)
    panel.minimumSize = value.fromLx()
    panel.revalidate()
  }

  /**
   * Same steps as onMinimumSize, for the maximum size.
   */
  private fun onMaximumSize(value: LxSize) {
    val stringKey = 106781423311453L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(53607630 - 10087, 53607630 - 24047, stringKey) + value +
                   decodeString(53607630 - 10105, -53607630 + 18318, stringKey) + model.location)
    }


    notifyListenersReceived(decodeString(53607630 - 10088, 53607630 - 16699, stringKey), value)
    panel.maximumSize = value.fromLx()
    panel.revalidate()
  }

  /**
   * Besides revalidating, repaints the panel and, for window models only, resizes the enclosing
   * window.
   */
  private fun onPreferredSize(value: LxSize) {
    val stringKey = 67564872207016L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(-741725130 + 39262, -741725130 + 48767, stringKey) + value +
                   decodeString(-741725130 + 39274, 741725130 - 31125, stringKey) + model.location)
    }

    notifyListenersReceived(decodeString(-741725130 + 39263, -741725130 + 36098, stringKey), value)
    panel.preferredSize = value.fromLx()

    panel.revalidate()
    panel.repaint()

    if (model !is LxWindow) {
      return
    }
    // The panel may not be inside a window yet; in that case only the panel itself is updated.
    val window = SwingUtilities.windowForComponent(panel)
    if (window != null) {
      // pack sizes the window from the new preferred size, and fitToScreen then adjusts the
      // rectangle to fit the screen before it is applied.
      window.pack()
      val rect = window.bounds
      ScreenUtil.fitToScreen(rect)
      window.bounds = rect
    }
  }

  /**
   * The listener stays registered on the renderer only for the given lifetime, which may be
   * shorter than the adapter's.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  /**
   * Shows a model's local component as a real Swing child; the first registered binder whose
   * accept returns true creates it, and if none accepts, the component is only reported to
   * listeners.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    val stringKey = 22923485172232L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(-1244771790 + 53993, 1244771790 - 60260, stringKey) + lcModel::class.simpleName +
                   decodeString(-1244771790 + 53994, 1244640720 + 54431, stringKey) + model.location)
    }
    notifyListenersReceived(decodeString(-1244771790 + 53995, 1244640720 + 56356, stringKey), lcModel)

    //Delegate concrete binding to particular binder.
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList
      .firstOrNull { it.accept(lcModel) } ?: return

    val localComponent: Component = binder.bind(lifetime, lcModel, panel)

    //Observe properties
    lcModel.bounds.advise(lifetime) { bounds ->
      val boundsKey = 92006927182958L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-137754570 - 9437, 137754570 + 27292, boundsKey) + bounds +
                     decodeString(-137754570 - 9424, 137754570 + 34089, boundsKey) + lcModel.location)
      }
      notifyListenersReceived(decodeString(-137754570 - 9456, -137754570 - 22779, boundsKey) + lcModel.location +
                              decodeString(-137754570 - 9455, -137754570 - 20256, boundsKey), bounds)
      localComponent.setBounds(bounds.fromLx())
      localComponent.revalidate() // Swing like
    }

    lcModel.visible.advise(lifetime) { v ->
      val visibleKey = 126617549311655L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-1913490930 + 53119, 1913490930 - 64339, visibleKey) + v +
                     decodeString(-1913490930 + 53153, 1913490930 - 44984, visibleKey) + lcModel.location)
      }


      notifyListenersReceived(decodeString(-1913490930 + 53118, -1913490930 + 49666, visibleKey) + lcModel.location +
                              decodeString(-1913490930 + 53117, 1913490930 - 47734, visibleKey), v)
      localComponent.isVisible = v
    }

    //Component lifecycle.
    lifetime.bracketIfAlive({
      this.panel.add(localComponent) // Swing like
    }) {
      this.panel.remove(localComponent) // Swing like
    }
  }

  /**
   * Publishes the frontend visibility; when becoming visible the renderer is refreshed before the
   * model's flag changes, and hiding leaves the renderer untouched.
   */
  fun setVisible(v: Boolean) {
    val stringKey = 97480922515363L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(1950190530 - 781, 1950190530 + 10972, stringKey) + model.visible.valueOrNull +
                   decodeString(1950190530 - 782, 1950190530 + 23502, stringKey) + v +
                   decodeString(1950190530 - 791, -1950190530 - 23808, stringKey) + model.location)
    }

    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    notifyListenersSent(decodeString(1950190530 - 792, 1950190530 - 2892, stringKey), v)

    if (v) {
      updateRenderer()
    }

    model.visible.set(v)
  }

  /**
   * Each instance gets a fresh identity object, while canEat lets any ResizeUpdate absorb another,
   * so a burst of resizes collapses into one run that reads the panel size at the moment it
   * executes.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun run() {
      launchOnEDT {
        doUpdateSizeForModel()
      }
    }

    override fun canEat(update: Update): Boolean = update is ResizeUpdate
  }

  /**
   * Reads false while the model has no visibility value.
   */
  val isVisible: Boolean get() = model.visible.valueOrDefault(false)

  /**
   * Needs wire statistics in PerEntity mode; if they are missing or in any other mode this throws
   * IllegalArgumentException, otherwise it takes the counter keyed by the model's rdid hash.
   */
  fun enableStatisticsGathering() {
    val stringKey = 66668012167598L.toInt()
    if (clientService.wireStats?.mode != StatsMode.PerEntity) {
      throw IllegalArgumentException(decodeString(-1529849040 + 54132, -1529849040 + 62679, stringKey))
    }
    statisticsData = clientService.wireStats!!.getOrCreateCounter(model.rdid.hash)
  }

  /**
   * Sends the panel's screen location to the model; getLocationOnScreen throws when the panel is
   * not showing, so callers must only use this while it is on screen.
   */
  fun updatePositionForModel() {
    val stringKey = 120630687594227L.toInt()
    val locationOnScreen = panel.getLocationOnScreen()

    notifyListenersSent(decodeString(2058847560 + 13488, 2058847560 + 29075, stringKey), locationOnScreen.toLx())
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(2058847560 + 13495, 2058847560 + 18377, stringKey) + model.position.valueOrNull +
                   decodeString(2058847560 + 13494, -2058847560 - 2746, stringKey) + locationOnScreen.toLx() +
                   decodeString(2058847560 + 13491, -2058847560 - 21578, stringKey) + model.location)
    }

    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    model.position.set(locationOnScreen.toLx())
  }

  /**
   * Sends the panel size unless it already equals the model size; the first size and a zero
   * timespan go out at once, others are queued, e.g. three resizes within a 300 ms timespan
   * produce one update carrying the final size.
   */
  fun updateSizeForModel() {
    val size = panel.size.toLx()
    if (size == model.size.valueOrNull) return

    val isFirstSet = model.size.valueOrNull == null
    // A panel whose layout comes from the frontend is made visible when its size is first
    // reported.
    val isEndWindow = model.layoutSource == LuxLayoutSource.Frontend
    if (isEndWindow && !isVisible) {
      setVisible(true)
    }
    // Without a merging timespan the size is sent right away instead of being queued.
    if (isFirstSet || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
      return
    }

    resizingQueue.queue(ResizeUpdate())
  }


  /**
   * Reads the panel size again rather than using the caller's value, and drops sizes of 1 or less
   * on either axis, e.g. 1x500 is skipped while 2x2 is sent; a skipped first size leaves
   * model.size null, so the next call is again treated as the first.
   */
  private fun doUpdateSizeForModel() {
    val stringKey = 71507326283581L.toInt()
    val size = panel.size
    if (size.width <= 1 || size.height <= 1) return

    val signalName = decodeString(-415754040 - 14486, -415754040 - 30005, stringKey)
    notifyListenersSent(signalName, size.toLx())
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(-415754040 - 14475, -415754040 - 9351, stringKey) + model.size.valueOrNull +
                   decodeString(-415754040 - 14488, 415754040 + 20216, stringKey) + size.toLx() +
                   decodeString(-415754040 - 14483, 415754040 + 39016, stringKey) + model.location)
    }

    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    model.size.set(size.toLx())
  }


  /**
   * Does nothing once the lifetime has ended, so late events cannot reach a disposed renderer.
   */
  fun updateRenderer() {
    lifetime.executeIfAlive {
      renderer.updateRenderer()
    }
  }

  /**
   * The cast assumes the Graphics2D that Swing normally passes to paint code; any other Graphics
   * would throw ClassCastException.
   */
  fun paintComponent(g: Graphics) {
    renderer.draw(g as Graphics2D)
  }

  /**
   * Runs on the event thread with any modality, so the work proceeds even while a modal dialog is
   * open, and it is cancelled when the lifetime ends.
   */
  protected fun launchOnEDT(runnable:()->Unit) = lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
    runnable.invoke()
  }

  override fun toString(): String {
    return this::class.simpleName + decodeString(1753061250 + 14720, -1753061250 - 2305, 122988930407943L.toInt()) + panel.luxId + ""
  }

  /**
   * Asks the other side to repaint; the optional callback runs only when the call succeeds, either
   * right away or later on the event thread, as a registry flag decides.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val stringKey = 119022678503072L.toInt()
    notifyListenersSent(decodeString(-544726920 - 65237, 544857990 - 64867, stringKey), null)
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(-544726920 - 65236, -544726920 - 45366, stringKey) + model.location)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    model.requestRepaint.startAndAdviseSuccess(Unit) {
      val callbackKey = 125705433308820L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-330558540 + 65029, -330427470 - 60574, callbackKey) + model.location)
      }
      if (repaintFinishCb != null) {
        val runCallbackLater = Registry.`is`(decodeString(-330558540 + 65030, -330427470 - 59698, callbackKey))
        if (runCallbackLater) {
          SwingUtilities.invokeLater { repaintFinishCb() }
        }
        else {
          repaintFinishCb()
        }
      }
    }
  }

  /**
   * Passes through the renderer's current bitmap size.
   */
  internal val bitmapSizeInBytes get() = renderer.bitmapSizeInBytes

  /**
   * Holds the table of masked strings used for signal names, log text and registry keys;
   * encodedStrings keeps the unpacked entries and decodedStrings caches each result after first
   * use.
   */
  private companion object {
    // Encoded string table; filled from packed segments, each entry is decoded on first use.
    private val encodedStrings = arrayOfNulls<String>(55)
    private val decodedStrings = arrayOfNulls<String>(55)

    /**
     * The second segment starts at the index returned by the first, so the two segments fill
     * consecutive slots.
     */
    init {
      val next = unpackSegment("", 8, 15, 0)
      unpackSegment("", 29, 122, next)
    }

    // Splits a packed segment into length-prefixed entries and unmasks each of them.
    private fun unpackSegment(data: String, firstLength: Int, seed: Int, start: Int): Int {
      var index = start
      var length = firstLength
      var position = -1
      while (data.isNotEmpty()) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (seed xor segmentMask(i % 7))).toChar()
        }
        encodedStrings[index++] = String(chars).intern()
        position += length
        if (position >= data.length) return index
        length = data[position].code
      }
      return index
    }

    /**
     * Gives the per-position mask for unpackSegment, cycling through seven slots.
     */
    private fun segmentMask(slot: Int): Int = when (slot) {
      0 -> 84
      1 -> 36
      2 -> 102
      3 -> 92
      4 -> 60
      5 -> 17
      else -> 107
    }

    /**
     * The slot is the low 16 bits of id xor key xor a constant; a cached value is returned at once
     * and an empty slot yields "", otherwise the text is decoded and cached.
     */
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0xffffcf18.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = (encodedStrings[index] ?: return "").toCharArray()
      // The low byte of the first character picks an offset that is subtracted from both starting
      // keys.
      val offset = charOffset(chars[0].code and 0xff)
      val mixed = seed xor key
      // Both keys are kept in 0..255; for example a low byte of 10 with an offset of 20 gives -10,
      // which wraps to 246.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Each character also feeds the rolling key of its parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and stored, so later calls with the same slot return the cached string without
      // decoding again.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }

    /**
     * Maps a byte to the offset used by decodeString; any value outside the listed cases takes the
     * default.
     */
    private fun charOffset(code: Int): Int = when (code) {
      0 -> 237; 1 -> 190; 2 -> 141; 3 -> 129; 4 -> 101; 5 -> 246; 6 -> 11; 7 -> 217; 8 -> 74; 9 -> 223
      10 -> 167; 11 -> 175; 12 -> 154; 13 -> 134; 14 -> 171; 15 -> 211; 16 -> 19; 17 -> 27; 18 -> 45; 19 -> 59
      20 -> 32; 21 -> 251; 22 -> 198; 23 -> 191; 24 -> 119; 25 -> 151; 26 -> 195; 27 -> 228; 28 -> 70; 29 -> 69
      30 -> 157; 31 -> 197; 32 -> 25; 33 -> 110; 34 -> 63; 35 -> 26; 36 -> 184; 37 -> 107; 38 -> 73; 39 -> 222
      40 -> 254; 41 -> 209; 42 -> 158; 43 -> 72; 44 -> 84; 45 -> 10; 46 -> 92; 47 -> 0; 48 -> 71; 49 -> 139
      50 -> 23; 51 -> 8; 52 -> 170; 53 -> 93; 54 -> 174; 55 -> 242; 56 -> 133; 57 -> 38; 58 -> 80; 59 -> 233
      60 -> 130; 61 -> 201; 62 -> 199; 63 -> 94; 64 -> 105; 65 -> 112; 66 -> 103; 67 -> 120; 68 -> 115; 69 -> 114
      70 -> 99; 71 -> 86; 72 -> 55; 73 -> 225; 74 -> 218; 75 -> 238; 76 -> 22; 77 -> 215; 78 -> 65; 79 -> 230
      80 -> 189; 81 -> 202; 82 -> 200; 83 -> 206; 84 -> 56; 85 -> 149; 86 -> 131; 87 -> 196; 88 -> 100; 89 -> 4
      90 -> 52; 91 -> 194; 92 -> 214; 93 -> 240; 94 -> 95; 95 -> 164; 96 -> 77; 97 -> 132; 98 -> 207; 99 -> 2
      100 -> 126; 101 -> 179; 102 -> 216; 103 -> 156; 104 -> 249; 105 -> 33; 106 -> 21; 107 -> 13; 108 -> 122; 109 -> 159
      110 -> 62; 111 -> 229; 112 -> 111; 113 -> 24; 114 -> 248; 115 -> 35; 116 -> 31; 117 -> 138; 118 -> 212; 119 -> 83
      120 -> 29; 121 -> 12; 122 -> 1; 123 -> 213; 124 -> 152; 125 -> 18; 126 -> 227; 127 -> 147; 128 -> 244; 129 -> 49
      130 -> 104; 131 -> 176; 132 -> 61; 133 -> 188; 134 -> 40; 135 -> 186; 136 -> 241; 137 -> 221; 138 -> 203; 139 -> 153
      140 -> 142; 141 -> 169; 142 -> 183; 143 -> 148; 144 -> 192; 145 -> 177; 146 -> 136; 147 -> 143; 148 -> 145; 149 -> 210
      150 -> 91; 151 -> 226; 152 -> 53; 153 -> 5; 154 -> 117; 155 -> 37; 156 -> 205; 157 -> 34; 158 -> 128; 159 -> 135
      160 -> 185; 161 -> 252; 162 -> 253; 163 -> 140; 164 -> 235; 165 -> 127; 166 -> 58; 167 -> 89; 168 -> 245; 169 -> 224
      170 -> 78; 171 -> 181; 172 -> 76; 173 -> 124; 174 -> 98; 175 -> 97; 176 -> 3; 177 -> 96; 178 -> 51; 179 -> 81
      180 -> 39; 181 -> 144; 182 -> 57; 183 -> 168; 184 -> 232; 185 -> 43; 186 -> 208; 187 -> 16; 188 -> 54; 189 -> 146
      190 -> 28; 191 -> 155; 192 -> 166; 193 -> 48; 194 -> 123; 195 -> 250; 196 -> 255; 197 -> 30; 198 -> 82; 199 -> 113
      200 -> 60; 201 -> 15; 202 -> 85; 203 -> 90; 204 -> 160; 205 -> 87; 206 -> 109; 207 -> 243; 208 -> 50; 209 -> 180
      210 -> 161; 211 -> 14; 212 -> 162; 213 -> 79; 214 -> 88; 215 -> 46; 216 -> 108; 217 -> 247; 218 -> 36; 219 -> 137
      220 -> 193; 221 -> 116; 222 -> 150; 223 -> 234; 224 -> 172; 225 -> 9; 226 -> 220; 227 -> 236; 228 -> 47; 229 -> 178
      230 -> 121; 231 -> 68; 232 -> 106; 233 -> 41; 234 -> 125; 235 -> 20; 236 -> 239; 237 -> 64; 238 -> 42; 239 -> 44
      240 -> 187; 241 -> 182; 242 -> 67; 243 -> 17; 244 -> 173; 245 -> 219; 246 -> 66; 247 -> 102; 248 -> 118; 249 -> 165
      250 -> 6; 251 -> 7; 252 -> 204; 253 -> 163; 254 -> 231
      else -> 75
    }
  }
}
