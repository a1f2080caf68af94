/*
 * Shows a balloon for one client session by converting its Swing content into a protocol model and
 * placing it in the session's shared balloon map, so no local window is opened here. show() checks
 * content flags and visibility, fires beforeShown, registers the content with a ShowingContainer,
 * builds a BeBalloon with a placement context taken from the tracker's component, then subscribes
 * to hide requests and map removals before inserting the entry. Every close path ends in
 * hideAndDispose, which acts only while the nested lifetime is alive: it terminates that lifetime,
 * notifies popup listeners, removes the map entry and disposes the balloon. Trace messages are
 * looked up by index through decrypt and cached.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.getProject
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings

import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JLayeredPane

/**
 * Each instance owns one nested lifetime; every subscription made in show() and the content
 * conversion are bound to it, so terminating it in hideAndDispose detaches them together.
 */
@Suppress("UnstableApiUsage")
class RdBalloon(
  private val session: ClientAppSession,
  private val settings: RdBalloonSettings
) : Balloon {

  /**
   * Session-wide map of balloons keyed by balloonRdMapId; show() inserts this balloon and
   * hideAndDispose removes it.
   */
  private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
  /**
   * Nested under the model host's lifetime, so the balloon's subscriptions also end when the
   * host's lifetime ends.
   */
  private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime = lifetimeDefinition.lifetime
  /**
   * Drawn from a counter shared by all instances, so ids differ within one run; incrementAndGet
   * starts from 0, so the third balloon created gets 3.
   */
  private val balloonRdMapId = idCounter.incrementAndGet()
  /**
   * Set only once show() has built the model; until then it is null and both revalidate methods do
   * nothing.
   */
  private var balloonBeModel: BeBalloon? = null

  /**
   * Copy-on-write set: a listener added twice is kept once, and listeners may be added while
   * fireBeforeShown or fireOnClosed iterate without a ConcurrentModificationException.
   */
  private val myPopupListeners: MutableCollection<JBPopupListener> = CopyOnWriteArraySet()
  private var myOnClickListener: ActionListener? = null
  /**
   * Makes a repeated show() call return early; hideAndDispose clears it.
   */
  private var isShown = false
  /**
   * Kept so hideAndDispose removes the content from the same container it was added to.
   */
  private var showingContainer: ShowingContainer? = null

  override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
    // A Static tracker keeps the point fixed; enrichContext then reads the RelativePoint's
    // original component instead of the tracker's.
    show(PositionTracker.Static(target), preferredPosition)
  }

  override fun show(pane: JLayeredPane?) {
    // The non-null assertion throws NullPointerException for a null pane before anything is shown.
    show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above);
  }

  override fun showInCenterOf(component: JComponent?) {
    // Anchors at the component's centre using integer division, e.g. a 301x120 component gives
    // point (150, 60).
    val dimensions: Dimension = component!!.size
    show(RelativePoint(component, Point(dimensions.width / 2, dimensions.height / 2)), Balloon.Position.above)
  }

  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    val messageKey = 126500587802489L
    logger.trace(decrypt(-916048230 - -11211, 916048230 - 7803, messageKey.toInt()))

    // Content carrying either client property is not sent at all: show returns before any state
    // changes or listeners fire.
    var fake: Any? = settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON)
    if (fake != null) {
      logger.trace(decrypt(-916048230 - -11210, -916048230 - 2390, messageKey.toInt()))
      return
    }
    fake = settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG)
    if (fake != null) {
      logger.trace(decrypt(-916048230 - -11209, -916048230 - 9163, messageKey.toInt()))
      return
    }

    if (isShown) {
      logger.trace(decrypt(-916048230 - -11208, -916048230 - 2143, messageKey.toInt()))
      return
    }
    val component = tracker?.component
    // Only a known but invisible component blocks showing; a null tracker or a null component lets
    // show() continue.
    if (if (component == null) false else !component.isVisible) {
      logger.trace(decrypt(-916048230 - -11207, -916048230 - 12454, messageKey.toInt()))
      return
    }
    // Listeners get beforeShown before isShown is set and before the model exists.
    fireBeforeShown()

    isShown = true

    // The project comes from the tracker component's data context; with no component, null is
    // passed to ShowingContainer.getInstance.
    val project = tracker?.component?.let {
      val context = DataManager.getInstance().getDataContext(it)
      getProject(context)
    }
    showingContainer = ShowingContainer.getInstance(project)
    showingContainer?.add(settings.content)

    // The content conversion receives the balloon lifetime, so it shares the balloon's end.
    val model = settings.content.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.POPUP), lifetime)
    val behaviorControl = BeBehaviorControl(model)

    val beBalloon = BeBalloon(behaviorControl, settings.toBeModel())
    // The placement context is set before the entry enters the map, so it is present when the
    // entry is added.
    enrichContext(beBalloon, tracker, preferredPosition)
    balloonBeModel = beBalloon

    // A hide request coming through the model closes the balloon, passing its Boolean result on as
    // isOk.
    beBalloon.hideWithResult.advise(lifetime) {
      val resultKey = 75731277410061L
      logger.trace {
        decrypt(1880854500 + (-3552).toChar().code, 1880985570 - (-2523).toChar().code, resultKey.toInt()) + it
      }
      hideAndDispose(it)
    }

    // Removal of this balloon's own id closes it with isOk false; additions and other ids are only
    // traced. Because hideAndDispose terminates the lifetime before its own remove, this advice
    // has already ended then and is not re-entered.
    beBalloons.adviseAddRemove(lifetime) { addOrRemove: AddRemove, rdMapId: Int, balloon: BeBalloon ->
      val eventKey = 90013102229759L
      logger.trace {
        decrypt(822333180 + 22271, 822333180 + 20846, eventKey.toInt()) + addOrRemove +
        decrypt(822333180 + 22270, 822333180 + 13112, eventKey.toInt()) + rdMapId
      }
      if (rdMapId == balloonRdMapId && addOrRemove == AddRemove.Remove) {
        logger.trace { decrypt(822333180 + 22273, 822333180 + (-26387).toChar().code, eventKey.toInt()) + rdMapId }
        hideAndDispose(false)
      }
      else {
        logger.trace(decrypt(822333180 + 22272, -822333180 - 15181, eventKey.toInt()))
      }
    }

    logger.trace {
      decrypt(-916048230 - -11221, -916048230 - 9256, messageKey.toInt()) + balloonRdMapId +
      decrypt(-916048230 - -11220, 916048230 + 11546, messageKey.toInt())
    }
    // Inserted only after both subscriptions exist, so a removal right after insertion is still
    // observed.
    beBalloons[balloonRdMapId] = beBalloon

    beBalloon.updateLayout.fire(Unit)

    // The application-wide BalloonListener topic is notified synchronously through syncPublisher.
    getBalloonListener().balloonShown(this)
  }

  private fun getBalloonListener(): BalloonListener = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

  /**
   * Picks the placement context from the anchor component: editor text area, editor gutter, or
   * anything else. Whenever a lookup returns null (no tracker, no location, no text control id)
   * the context stays unset and the method returns.
   */
  private fun enrichContext(beBalloon: BeBalloon, tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    if (tracker == null) return
    val point = tracker.recalculateLocation(this) ?: return

    val bePosition = BeUtil.toBePosition(preferredPosition)

    val component = if (tracker is PositionTracker.Static) point.originalComponent else tracker.component
    if (component is EditorComponentImpl) {
      // A point-derived context wins if it is already an editor context; otherwise one is built
      // from the editor's text control id for this session.
      val context = BeBackendContextProvider.getPointContext(session, point, editor = null)
      if (context is BePopupPositionEditorContext) {
        beBalloon.context.set(context)
        return
      }

      val editor = component.editor
      val textControlId = BackendEditorHost.textControlIdForSession(editor, session) ?: return
      // An anchor stored on the editor selects the anchor context, converted from visual to
      // logical position keeping line, column and leansForward.
      val anchor = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)

      val popupContext = if (anchor == null) {
        BePopupPositionEditorContext(textControlId, bePosition)
      }
      else {
        val logicalAnchor = editor.visualToLogicalPosition(anchor)

        BePopupPositionEditorAnchorContext(BeEditorAnchor(logicalAnchor.line, logicalAnchor.column, logicalAnchor.leansForward),
                                           textControlId, bePosition)
      }

      beBalloon.context.set(popupContext)
    }
    else if (component is EditorGutterComponentEx) {
      val editor = component.editor as? EditorImpl ?: return
      val textControlId = BackendEditorHost.textControlIdForSession(editor, session) ?: return
      val originalPoint = point.originalPoint
      // The gutter context keeps only the line of the point's logical position; the column is
      // dropped.
      val logicalPosition = editor.xyToLogicalPosition(originalPoint)

      val gutterContext = BePopupPositionEditorGutterContext(logicalPosition.line, textControlId = textControlId,
                                                             preferredPosition = bePosition)
      beBalloon.context.set(gutterContext)
    }
    else {
      // For other components the context is whatever the point lookup returns, or nothing when it
      // returns null.
      BeBackendContextProvider.getPointContext(session, point, preferredPosition = bePosition)?.let {
        beBalloon.context.set(it)
      }
    }
  }

  /**
   * Size and bounds are not applied on this side: the preferred size is always 0x0 and setBounds
   * ignores its argument.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(0, 0)
  }

  override fun setBounds(bounds: Rectangle?) {}

  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  private fun fireBeforeShown() {
    for (listener in myPopupListeners) {
      listener.beforeShown(LightweightWindowEvent(this))
    }
  }

  /**
   * Carries isOk, e.g. true when hide(true) or a true hideWithResult led here, false from hide()
   * or dispose().
   */
  private fun fireOnClosed(isOk: Boolean) {
    for (listener in myPopupListeners) {
      listener.onClosed(LightweightWindowEvent(this, isOk))
    }
  }

  /**
   * A plain hide closes with isOk false.
   */
  override fun hide() {
    logger.trace(decrypt(437249520 - (-19210).toChar().code, -437249520 - -(-13054).toChar().code, 134556593217001L.toInt()))
    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    val messageKey = 23637517200196L
    logger.trace(decrypt(1982826960 - (-31876).toChar().code, -1982826960 - -10177, messageKey.toInt()) + ok +
                 decrypt(1982826960 - (-31877).toChar().code, 1982826960 - 11944, messageKey.toInt()))
    hideAndDispose(ok)
  }

  /**
   * Closes at most once: the first call terminates the lifetime, and any later call, including the
   * dispose() reached through Disposer.dispose(this) below, returns at the isNotAlive check.
   */
  private fun hideAndDispose(isOk: Boolean) {
    val messageKey = 34700668255976L
    logger.trace(decrypt(-1627496190 - -29412, -1627496190 - -(-26180).toChar().code, messageKey.toInt()) + isOk + "")

    if (lifetimeDefinition.isNotAlive) {
      logger.trace(decrypt(-1627496190 - -29413, -1627496190 - -17392, messageKey.toInt()))
      return
    }
    logger.trace(decrypt(-1627496190 - -29410, -1627496190 - -29941, messageKey.toInt()))
    isShown = false

    showingContainer?.remove(settings.content)

    logger.trace(decrypt(-1627496190 - -29411, -1627496190 - -29619, messageKey.toInt()))
    // Terminating first means listeners in fireOnClosed already see isDisposed() as true, and the
    // map removal below is not seen by this balloon's own advice.
    lifetimeDefinition.terminate()
    fireOnClosed(isOk)

    logger.trace(decrypt(-1627496190 - -29408, -1627496190 - -31134, messageKey.toInt()) + balloonRdMapId +
                 decrypt(-1627496190 - -29409, -1627496190 - -(-30601).toChar().code, messageKey.toInt()))
    beBalloons.remove(balloonRdMapId)

    // Disposer.dispose calls dispose() on this balloon, which re-enters hideAndDispose and stops
    // at the lifetime check.
    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(enabled: Boolean) {}
  /**
   * Fade state is derived from the show flag and the lifetime, since no animation runs here.
   */
  override fun wasFadedIn(): Boolean = isShown
  override fun wasFadedOut(): Boolean = !lifetime.isAlive
  override fun isDisposed(): Boolean = !lifetime.isAlive

  override fun dispose() {
    hideAndDispose(false)
  }

  override fun setTitle(title: String?) {
    settings.setTitle(title)
  }

  /**
   * Both revalidate variants only request a new layout pass; the tracker argument is ignored.
   */
  override fun revalidate() {
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  override fun revalidate(tracker: PositionTracker<Balloon>) {
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  companion object {
    // Log messages are stored encoded in two packed blocks and decoded lazily on first use
    private val encodedMessages: Array<String?> = unpackMessages()
    /**
     * Per-index cache filled by decrypt; it has the same 31 slots as encodedMessages.
     */
    private val decodedMessages = arrayOfNulls<String>(31)
    private val logger = Logger.getInstance(RdBalloon::class.java)
    private val idCounter = AtomicInteger()

    /**
     * The second block is written starting at the index where the first block stopped.
     */
    private fun unpackMessages(): Array<String?> {
      val messages = arrayOfNulls<String>(31)
      val count = unpackBlock("", 7, 61, messages, 0)
      unpackBlock("", 28, 60, messages, count)
      return messages
    }

    // Each block holds length-prefixed segments; the first segment's length is given by the caller
    private fun unpackBlock(block: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        if (block.isEmpty()) return count
        val chars = block.substring(position, position + length).toCharArray()
        var i = 0
        do {
          val salt = when (i % 7) {
            0 -> 28
            1 -> 15
            2 -> 106
            3 -> 126
            4 -> 45
            5 -> 126
            else -> 29
          }
          chars[i] = (chars[i].code xor (mask xor salt)).toChar()
          i++
        } while (i < chars.size)
        target[count++] = String(chars).intern()
        position += length
        if (position >= block.length) return count
        length = block[position].code
        position++
      }
    }

    /**
     * The slot index is id, key and a constant XORed together and masked to 16 bits; a decoded
     * result is cached in decodedMessages so later calls return it directly.
     */
    private fun decrypt(id: Int, mix: Int, key: Int): String {
      val index = (id xor key xor 0xffffed1e.toInt()) and 0xffff
      decodedMessages[index]?.let { return it }
      // A null slot yields an empty string, which is not cached.
      val chars = (encodedMessages[index] ?: return "").toCharArray()
      // The first char's low byte picks an offset from a 256-entry table, with 106 for any value
      // the table does not list.
      val offset = when (chars[0].code and 0xff) {
        0 -> 85; 1 -> 123; 2 -> 83; 3 -> 166; 4 -> 159; 5 -> 30; 6 -> 193; 7 -> 214
        8 -> 54; 9 -> 229; 10 -> 208; 11 -> 45; 12 -> 213; 13 -> 110; 14 -> 196; 15 -> 41
        16 -> 168; 17 -> 238; 18 -> 61; 19 -> 104; 20 -> 32; 21 -> 237; 22 -> 185; 23 -> 149
        24 -> 16; 25 -> 225; 26 -> 158; 27 -> 163; 28 -> 161; 29 -> 177; 30 -> 79; 31 -> 102
        32 -> 244; 33 -> 235; 34 -> 138; 35 -> 82; 36 -> 218; 37 -> 44; 38 -> 70; 39 -> 252
        40 -> 87; 41 -> 251; 42 -> 202; 43 -> 165; 44 -> 200; 45 -> 72; 46 -> 120; 47 -> 2
        48 -> 7; 49 -> 247; 50 -> 80; 51 -> 17; 52 -> 242; 53 -> 69; 54 -> 33; 55 -> 90
        56 -> 15; 57 -> 12; 58 -> 228; 59 -> 60; 60 -> 211; 61 -> 62; 62 -> 216; 63 -> 192
        64 -> 220; 65 -> 152; 66 -> 133; 67 -> 86; 68 -> 172; 69 -> 1; 70 -> 25; 71 -> 148
        72 -> 246; 73 -> 37; 74 -> 24; 75 -> 183; 76 -> 188; 77 -> 221; 78 -> 146; 79 -> 207
        80 -> 42; 81 -> 36; 82 -> 187; 83 -> 236; 84 -> 14; 85 -> 232; 86 -> 141; 87 -> 226
        88 -> 53; 89 -> 176; 90 -> 171; 91 -> 224; 92 -> 22; 93 -> 98; 94 -> 205; 95 -> 174
        96 -> 114; 97 -> 109; 98 -> 8; 99 -> 248; 100 -> 95; 101 -> 5; 102 -> 93; 103 -> 26
        104 -> 215; 105 -> 11; 106 -> 210; 107 -> 57; 108 -> 77; 109 -> 99; 110 -> 137; 111 -> 39
        112 -> 73; 113 -> 107; 114 -> 40; 115 -> 21; 116 -> 88; 117 -> 112; 118 -> 96; 119 -> 233
        120 -> 28; 121 -> 155; 122 -> 136; 123 -> 52; 124 -> 71; 125 -> 140; 126 -> 156; 127 -> 64
        128 -> 132; 129 -> 0; 130 -> 129; 131 -> 189; 132 -> 38; 133 -> 84; 134 -> 178; 135 -> 118
        136 -> 239; 137 -> 51; 138 -> 124; 139 -> 219; 140 -> 94; 141 -> 253; 142 -> 67; 143 -> 134
        144 -> 206; 145 -> 173; 146 -> 142; 147 -> 223; 148 -> 197; 149 -> 182; 150 -> 240; 151 -> 241
        152 -> 92; 153 -> 103; 154 -> 63; 155 -> 184; 156 -> 29; 157 -> 121; 158 -> 47; 159 -> 203
        160 -> 89; 161 -> 122; 162 -> 58; 163 -> 150; 164 -> 169; 165 -> 66; 166 -> 128; 167 -> 46
        168 -> 105; 169 -> 78; 170 -> 111; 171 -> 115; 172 -> 180; 173 -> 234; 174 -> 243; 175 -> 250
        176 -> 59; 177 -> 222; 178 -> 254; 179 -> 23; 180 -> 113; 181 -> 153; 182 -> 191; 183 -> 116
        184 -> 217; 185 -> 100; 186 -> 227; 187 -> 164; 188 -> 75; 189 -> 201; 190 -> 209; 191 -> 48
        192 -> 231; 193 -> 34; 194 -> 74; 195 -> 175; 196 -> 212; 197 -> 145; 198 -> 97; 199 -> 76
        200 -> 139; 201 -> 154; 202 -> 255; 203 -> 4; 204 -> 181; 205 -> 10; 206 -> 56; 207 -> 9
        208 -> 167; 209 -> 49; 210 -> 117; 211 -> 91; 212 -> 31; 213 -> 68; 214 -> 126; 215 -> 170
        216 -> 35; 217 -> 160; 218 -> 135; 219 -> 50; 220 -> 195; 221 -> 65; 222 -> 245; 223 -> 204
        224 -> 190; 225 -> 230; 226 -> 131; 227 -> 162; 228 -> 20; 229 -> 18; 230 -> 108; 231 -> 101
        232 -> 157; 233 -> 3; 234 -> 199; 235 -> 13; 236 -> 143; 237 -> 19; 238 -> 125; 239 -> 6
        240 -> 249; 241 -> 27; 242 -> 55; 243 -> 43; 244 -> 127; 245 -> 151; 246 -> 179; 247 -> 186
        248 -> 81; 249 -> 144; 250 -> 130; 251 -> 194; 252 -> 147; 253 -> 198; 254 -> 119
        else -> 106
      }
      // Even positions start from the low byte of seed minus offset, odd positions from its second
      // byte minus offset.
      val seed = mix xor key
      var evenKey = (seed and 0xff) - offset
      // Wraps a negative difference into 0..255, e.g. 10 - 30 = -20 becomes 236.
      if (evenKey < 0) evenKey += 256
      var oddKey = ((seed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 (shl 5 moves the low bits up, and 0xff trims) and
          // mixes in the decoded char, so each char depends on all earlier chars of the same
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val message = String(chars).intern()
      decodedMessages[index] = message
      return message
    }
  }
}
