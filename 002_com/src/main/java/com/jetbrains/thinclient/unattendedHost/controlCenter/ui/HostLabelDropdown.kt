/*
 * Shows a toolbar-style clickable widget made of an icon label, a status label and a host text
 * label, laid out left to right, and runs the wrapped AnAction when the left button is pressed and
 * released over it. The Presentation seeds the text, icon and status at construction and pushes
 * later changes through a property listener. Mouse enter, exit, press and release events set two
 * flags, which getPopState turns into a button state that drives the painted background. Some
 * property names and a colour key are resolved through a cached string table in the companion
 * object.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel
import org.jetbrains.annotations.Nls

@Suppress("UnstableApiUsage")
internal class HostLabelDropdown(private val action: AnAction, private val place: String, private val presentation: Presentation): JPanel(), ActionButtonComponent {
  /**
   * Records whether hostLabel is currently added, so updateShowState never removes or adds it
   * twice.
   */
  private var _shouldShow = true

  internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

  /**
   * Each child label overrides processMouseEvent so that, after its own handling, the same event
   * can be replayed on the panel through fixHoveringOnMainToolbar.
   */
  private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val hostLabel = object : JLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val statusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }

  // may still be null while the JPanel constructor calls updateUI()
  private val look = ActionButtonLook.SYSTEM_LOOK

  /**
   * myRollover is true between MOUSE_ENTERED and MOUSE_EXITED, and myMouseDown between an accepted
   * press and its release; getPopState combines them.
   */
  private var myRollover = false
  private var myMouseDown = false

  init {
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false
    border = BorderFactory.createEmptyBorder()
    if (ExperimentalUI.isNewUI()) {
      border = JBUI.Borders.emptyTop(3)
    }

    background = JBColor.PanelBackground
    isFocusable = ScreenReader.isActive() // make it focusable for screen readers
    // No MouseListener is added, so mouse events must be enabled explicitly for processMouseEvent
    // to receive them.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    presentation.text?.let { text = it }
    iconLabel.setIcon(presentation.icon)

    (presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?)?.let { (kind, status) ->
      statusLabel.updateStatus(kind, status)
    }

    // Later presentation changes are matched by property name; values of an unexpected type are
    // dropped by the safe casts, except the tooltip, which then becomes null.
    presentation.addPropertyChangeListener { pce ->
      when (pce.propertyName) {
        decryptString(1434079023, 1434058935, -1434072933) -> (pce.newValue as? String)?.let { text = it }
        decryptString(1434079022, -1434088836, -1434072933) -> tooltipText = pce.newValue as? String
        decryptString(1434079021, 1434088307, -1434072933) -> (pce.newValue as? Icon)?.let(iconLabel::setIcon)
        UnattendedHostMenuLabelAction.STATUS_KEY.toString() ->
          (pce.newValue as? StatusLabelUpdate)?.let { (kind, status) -> statusLabel.updateStatus(kind, status) }
      }
    }

    // With both mouse flags false the state is NORMAL or SELECTED, so this takes the named theme
    // colour branch of backgroundColor.
    background = backgroundColor

    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  private var text: String
    get() = hostLabel.text
    set(value) {
      hostLabel.text = value
    }

  /**
   * Reading returns hostLabel's Swing tooltip, while writing goes through updateToolTipText, which
   * sets the panel's tooltip or a HelpTooltip instead, so the getter need not return the last
   * value set.
   */
  private var tooltipText: String?
    get() = hostLabel.toolTipText
    set(value) {
      updateToolTipText(value)
    }

  /**
   * The child's event is replayed on the panel only for the one place compared below; the event
   * keeps the child as source and child coordinates.
   */
  private fun fixHoveringOnMainToolbar(e: MouseEvent) {
    if (place != decryptString(328005644, -327984621, -327974990))
      return
    processMouseEvent(e)
  }

  /**
   * Changes the layout only when visibility really changes; a re-added hostLabel is appended,
   * which keeps it after iconLabel and statusLabel.
   */
  fun updateShowState(shouldShow: Boolean) {
    if (!shouldShow && _shouldShow) {
      remove(hostLabel)
    }
    else if (shouldShow && !_shouldShow) {
      add(hostLabel)
    }
    _shouldShow = shouldShow
  }

  /**
   * Any state other than PUSHED or POPPED gives a named theme colour with the foreground as
   * fallback; while hovered or pressed the colour is null if the host label is hidden, otherwise
   * the header background for that state. Example: hovered, mouse down and enabled gives PUSHED,
   * so with _shouldShow true the header colour for PUSHED is used.
   */
  private val backgroundColor: Color?
    get() {
      val state = popState
      return when {
        state != ActionButtonComponent.PUSHED && state != ActionButtonComponent.POPPED ->
          JBColor.namedColor(decryptString(-251707658, 251718548, 251705669), JBColor.foreground())
        !_shouldShow -> null
        else -> getHeaderBackgroundColor(this, popState)
      }
    }

  /**
   * Classic UI delegates background painting to the shared button look; new UI draws its own
   * rounded fill.
   */
  override fun paintComponent(g: Graphics) {
    if (!ExperimentalUI.isNewUI()) {
      look.paintBackground(g, this)
    }
    else {
      paintBackgroundNewUi(g)
    }
  }

  private fun paintBackgroundNewUi(g: Graphics) {
    // Nothing is painted in the NORMAL state, so an idle widget shows what lies behind it, since
    // isOpaque is false.
    if (popState == ActionButtonComponent.NORMAL) {
      return
    }
    val rect = Rectangle(size)
    // A null colour, meaning hovered or pressed while the host label is hidden, also skips
    // painting.
    val bgColor = backgroundColor ?: return

    // Works on a copy of the Graphics so the hints and colour do not carry over to later painting;
    // finally disposes the copy even if filling throws.
    val g2 = g.create() as Graphics2D
    try {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
      // The corner arc is the main toolbar button hover arc from the current theme.
      val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
      g2.color = bgColor
      g2.fill(RoundRectangle2D.Float(rect.x.toFloat(), rect.y.toFloat(), rect.width.toFloat(), rect.height.toFloat(), arc, arc))
    }
    finally {
      g2.dispose()
    }
  }

  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Splits the two encrypted blobs into length-prefixed segments and unmasks each one
    init {
      val strings = arrayOfNulls<String>(15)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 6
      var position = -1
      var seed = 35
      var secondPart = false
      // Runs only while data is non-empty; table slots that are never filled stay null.
      while (data.isNotEmpty()) {
        // position points at a length character, or is -1 at the start, so incrementing it skips
        // that character before the segment is read.
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        var index = 0
        do {
          // The mask cycles with period seven over the character index; for example index 8 uses
          // mask 35, XORed with the current seed.
          val mask = when (index % 7) {
            0 -> 78
            1 -> 35
            2 -> 64
            3 -> 89
            4 -> 126
            5 -> 41
            else -> 14
          }
          chars[index] = (chars[index].code xor (seed xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        // If characters remain, the one at position gives the next segment's length.
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        // The end of the second string has been reached, so reading stops.
        if (secondPart) {
          break
        }
        data = ""
        dataLength = data.length
        segmentLength = 11
        position = -1
        seed = 67
        secondPart = true
      }
      encryptedStrings = strings
      // A lazily filled cache, indexed like encryptedStrings.
      decryptedStrings = arrayOfNulls(15)
    }

    // Decodes one entry of the encrypted string table and caches the result
    private fun decryptString(slotKey: Int, streamKey: Int, salt: Int): String {
      // The slot is the low 16 bits of the three XORed values; it must be below 15, or the array
      // access throws.
      val slot = (slotKey xor salt xor 0xffff87b8.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        // A missing table entry returns at once and nothing is cached for that slot.
        val chars = (encryptedStrings[slot] ?: return "").toCharArray()
        // The low byte of the first character selects a shift from a fixed 256-entry table; an
        // empty entry would make chars[0] throw.
        val shift = when (chars[0].code and 0xff) {
          0 -> 128; 1 -> 47; 2 -> 214; 3 -> 74; 4 -> 62; 5 -> 131; 6 -> 17; 7 -> 37; 8 -> 245; 9 -> 107
          10 -> 105; 11 -> 116; 12 -> 71; 13 -> 166; 14 -> 38; 15 -> 213; 16 -> 212; 17 -> 147; 18 -> 14; 19 -> 180
          20 -> 146; 21 -> 231; 22 -> 118; 23 -> 227; 24 -> 114; 25 -> 59; 26 -> 240; 27 -> 127; 28 -> 184; 29 -> 102
          30 -> 111; 31 -> 117; 32 -> 30; 33 -> 182; 34 -> 215; 35 -> 181; 36 -> 79; 37 -> 64; 38 -> 190; 39 -> 6
          40 -> 208; 41 -> 220; 42 -> 124; 43 -> 205; 44 -> 216; 45 -> 122; 46 -> 24; 47 -> 192; 48 -> 91; 49 -> 8
          50 -> 80; 51 -> 51; 52 -> 4; 53 -> 207; 54 -> 194; 55 -> 225; 56 -> 27; 57 -> 226; 58 -> 206; 59 -> 170
          60 -> 104; 61 -> 106; 62 -> 13; 63 -> 179; 64 -> 164; 65 -> 66; 66 -> 154; 67 -> 151; 68 -> 98; 69 -> 48
          70 -> 162; 71 -> 145; 72 -> 195; 73 -> 32; 74 -> 78; 75 -> 198; 76 -> 148; 77 -> 241; 78 -> 249; 79 -> 236
          80 -> 254; 81 -> 125; 82 -> 16; 83 -> 176; 84 -> 57; 85 -> 137; 86 -> 177; 87 -> 25; 88 -> 119; 89 -> 139
          90 -> 22; 91 -> 63; 92 -> 28; 93 -> 218; 94 -> 49; 95 -> 221; 96 -> 94; 97 -> 167; 98 -> 77; 99 -> 251
          100 -> 55; 101 -> 217; 102 -> 186; 103 -> 252; 104 -> 68; 105 -> 90; 106 -> 41; 107 -> 56; 108 -> 1; 109 -> 92
          110 -> 160; 111 -> 228; 112 -> 173; 113 -> 210; 114 -> 69; 115 -> 123; 116 -> 188; 117 -> 243; 118 -> 158; 119 -> 97
          120 -> 193; 121 -> 33; 122 -> 72; 123 -> 191; 124 -> 120; 125 -> 73; 126 -> 29; 127 -> 175; 128 -> 201; 129 -> 174
          130 -> 144; 131 -> 219; 132 -> 138; 133 -> 199; 134 -> 129; 135 -> 161; 136 -> 35; 137 -> 250; 138 -> 15; 139 -> 70
          140 -> 165; 141 -> 136; 142 -> 113; 143 -> 152; 144 -> 202; 145 -> 156; 146 -> 149; 147 -> 34; 148 -> 11; 149 -> 133
          150 -> 19; 151 -> 143; 152 -> 244; 153 -> 43; 154 -> 50; 155 -> 87; 156 -> 247; 157 -> 209; 158 -> 235; 159 -> 246
          160 -> 95; 161 -> 10; 162 -> 108; 163 -> 60; 164 -> 135; 165 -> 18; 166 -> 110; 167 -> 84; 168 -> 178; 169 -> 230
          170 -> 157; 171 -> 134; 172 -> 234; 173 -> 103; 174 -> 223; 175 -> 88; 176 -> 76; 177 -> 121; 178 -> 239; 179 -> 187
          180 -> 150; 181 -> 224; 182 -> 65; 183 -> 0; 184 -> 115; 185 -> 204; 186 -> 58; 187 -> 5; 188 -> 82; 189 -> 140
          190 -> 132; 191 -> 81; 192 -> 93; 193 -> 9; 194 -> 31; 195 -> 222; 196 -> 100; 197 -> 112; 198 -> 196; 199 -> 101
          200 -> 61; 201 -> 242; 202 -> 3; 203 -> 200; 204 -> 20; 205 -> 96; 206 -> 141; 207 -> 189; 208 -> 169; 209 -> 85
          210 -> 238; 211 -> 172; 212 -> 168; 213 -> 39; 214 -> 211; 215 -> 54; 216 -> 86; 217 -> 185; 218 -> 40; 219 -> 130
          220 -> 237; 221 -> 45; 222 -> 153; 223 -> 21; 224 -> 99; 225 -> 248; 226 -> 126; 227 -> 253; 228 -> 255; 229 -> 232
          230 -> 203; 231 -> 75; 232 -> 44; 233 -> 53; 234 -> 89; 235 -> 163; 236 -> 155; 237 -> 7; 238 -> 109; 239 -> 2
          240 -> 46; 241 -> 229; 242 -> 36; 243 -> 183; 244 -> 233; 245 -> 142; 246 -> 23; 247 -> 159; 248 -> 52; 249 -> 83
          250 -> 67; 251 -> 26; 252 -> 12; 253 -> 197; 254 -> 171; else -> 42
        }
        val mixed = streamKey xor salt
        // Two running keys start from the low byte and the next byte of streamKey XOR salt, each
        // reduced by the shift and wrapped into 0..255; for example a byte of 10 with shift 47
        // gives 10 - 47 + 256 = 219.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys; after each character is decoded, its key is
        // rotated right by three bits within a byte and XORed with that decoded character, so each
        // output depends on every earlier one of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls for the same slot skip the work and return the same
        // instance.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * New UI takes the standard JPanel update; classic UI only refreshes the shared button look.
   */
  override fun updateUI() {
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
    }
    else {
      look?.updateUI()
    }
  }

  /**
   * With IDE help tooltips enabled, any previous HelpTooltip is removed first so at most one stays
   * installed, and a null or empty description leaves none; otherwise the plain Swing tooltip is
   * set on the panel.
   */
  private fun updateToolTipText(@Nls description: String?) {
    if (UISettings.isIdeHelpTooltipEnabled()) {
      HelpTooltip.dispose(this)
      if (!description.isNullOrEmpty()) {
        HelpTooltip()
          .setDescription(description)
          .installOn(this)
      }
    }
    else {
      toolTipText = description
    }
  }

  /**
   * Presses and releases are ignored when the meta modifier is down or the button is not the left
   * one.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    return e.isMetaDown || e.button != MouseEvent.BUTTON1
  }

  private fun performAction(e: MouseEvent) {
    // The event is built before the enabled check, and a disabled widget returns without running
    // anything.
    val context = DataManager.getInstance().getDataContext(this)
    val event = AnActionEvent.createEvent(context, presentation, place, ActionUiKind.TOOLBAR, e)

    if (!isEnabled) {
      return
    }
    // Only an action that was actually performed records toolbar click statistics and asks the
    // enclosing toolbar, if there is one, to refresh its actions.
    if ((event.actionManager as ActionManagerEx).performWithActionCallbacks(
        action, event
      ) { actionPerformed(event) }.isPerformed) {
      if (event.inputEvent is MouseEvent) {
        ToolbarClicksCollector.record(action, place, e, event.dataContext)
      }
      ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
    }
  }

  private fun actionPerformed(event: AnActionEvent) {
    // Hides any shown help tooltip before the action runs.
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }

  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)

    // Events already consumed by a listener change neither the hover nor the press state.
    if (e.isConsumed) {
      return
    }

    val skipPress = checkSkipPressForEvent(e)

    when (e.id) {
      MouseEvent.MOUSE_PRESSED -> {
        if (skipPress) return
        if (!isEnabled) return
        myMouseDown = true
        repaint()
      }
      MouseEvent.MOUSE_RELEASED -> {
        if (skipPress) return
        if (!isEnabled) return
        myMouseDown = false
        // The action runs on release only if the pointer is still over the panel, so moving off
        // before releasing cancels the click.
        if (myRollover) {
          performAction(e)
        }
        repaint()
      }
      MouseEvent.MOUSE_ENTERED -> {
        // Enter and exit are tracked for any button or modifier, even while the widget is
        // disabled.
        myRollover = true
        repaint()
      }
      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
    }
  }

  /**
   * Width follows the children; height is fixed to the toolbar's default minimum button height.
   */
  override fun getPreferredSize(): Dimension =
    Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)

  /**
   * Order matters: pressed and hovered wins over hovered, which wins over focus; a disabled widget
   * can only be SELECTED, when focused, or else NORMAL.
   */
  override fun getPopState(): Int {
    return when {
      myRollover && myMouseDown && isEnabled -> ActionButtonComponent.PUSHED
      myRollover && isEnabled -> ActionButtonComponent.POPPED
      isFocusOwner -> ActionButtonComponent.SELECTED
      else -> ActionButtonComponent.NORMAL
    }
  }

}
