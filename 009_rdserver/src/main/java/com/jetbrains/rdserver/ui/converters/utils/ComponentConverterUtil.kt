/*
 * Converts Swing component state into BeControl properties for the remote UI model: visibility,
 * enabled and focus flags, tooltip, margins from insets and borders, size constraints, and text
 * with mnemonics. Border and size conversion depend on the BeConversionContext, and some component
 * kinds or contexts are skipped so the control comes back unchanged. Text handling strips mnemonic
 * markers and records their position on the target. Two entries from a string table decoded on
 * first use feed the mnemonic check and a modal-context check. The object also dispatches
 * synthetic clicks and tests whether a component sits in a modal or settings-like window.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.MethodRegistry
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder as withBeBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.border.Border
import javax.swing.plaf.UIResource
import org.jetbrains.annotations.Nls

@Suppress("DuplicatedCode")
internal object ComponentConverterUtil {
  // XOR keys applied while unpacking the string table
  private val chunkKeys: IntArray = intArrayOf(94, 126, 26, 6, 40, 86, 50)

  // Key shift chosen by the first character of an encoded entry
  private val keyShifts: IntArray = intArrayOf(
    133, 39, 15, 137, 2, 193, 184, 234, 141, 26, 4, 77, 254, 11, 207, 219,
    17, 223, 117, 217, 171, 22, 104, 66, 40, 196, 56, 138, 34, 174, 227, 38,
    167, 20, 154, 239, 204, 201, 88, 8, 163, 136, 238, 7, 143, 150, 97, 144,
    27, 29, 211, 199, 121, 247, 60, 186, 168, 212, 46, 19, 120, 62, 31, 63,
    185, 157, 74, 123, 253, 72, 127, 155, 210, 59, 181, 151, 41, 236, 166, 89,
    235, 142, 146, 106, 221, 183, 158, 187, 5, 105, 98, 68, 23, 245, 231, 237,
    55, 128, 50, 65, 131, 165, 203, 216, 111, 191, 198, 152, 240, 75, 160, 130,
    192, 200, 92, 78, 52, 172, 35, 148, 220, 12, 37, 110, 140, 228, 73, 230,
    135, 222, 205, 116, 182, 101, 125, 21, 139, 54, 113, 16, 249, 58, 202, 100,
    94, 14, 0, 25, 10, 85, 45, 122, 229, 190, 161, 153, 93, 43, 244, 169,
    251, 126, 255, 134, 6, 13, 180, 70, 132, 1, 188, 53, 95, 69, 145, 102,
    90, 83, 209, 170, 112, 176, 79, 114, 103, 109, 47, 24, 99, 248, 252, 107,
    162, 71, 179, 243, 91, 18, 81, 242, 28, 149, 177, 224, 241, 195, 32, 87,
    30, 206, 119, 44, 189, 42, 164, 96, 80, 82, 108, 129, 67, 225, 76, 178,
    213, 226, 194, 218, 159, 147, 156, 9, 208, 250, 173, 197, 33, 49, 64, 3,
    86, 57, 232, 124, 61, 36, 84, 215, 48, 51, 118, 214, 175, 246, 233, 115
  )

  /**
   * Filled once when the object initializes, by running decodeStringTable before decodedStrings is
   * created.
   */
  private val encodedStrings: Array<String?> = decodeStringTable()
  /**
   * Per-index cache for decryptString, sized like the table, so indexes 0 to 19 are valid.
   */
  private val decodedStrings: Array<String?> = arrayOfNulls(20)

  private fun decodeStringTable(): Array<String?> {
    val table: Array<String?> = arrayOfNulls(20)
    // The count returned by the first chunk is the start slot of the second, so the two chunks
    // fill the table back to back.
    val count = decodeChunk("", 6, 118, table, 0)
    decodeChunk("", 33, 28, table, count)
    return table
  }

  // Each entry after the first one is prefixed by a character holding its length
  private fun decodeChunk(data: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
    var count = start
    var length = firstLength
    var position = 0
    while (true) {
      if (data.isEmpty()) return count
      val chars: CharArray = data.substring(position, position + length).toCharArray()
      for (index in chars.indices) {
        // Each character is XORed with the chunk key combined with one of seven rotating keys,
        // picked by its position within the entry, so the same character decodes differently at
        // different offsets.
        chars[index] = (chars[index].code xor (key xor chunkKeys[index % 7])).toChar()
      }
      table[count++] = String(chars).intern()
      position += length
      if (position >= data.length) {
        return count
      }
      // The character after an entry holds the next entry's length as its code; only the first
      // entry takes its length from firstLength.
      length = data[position].code
      position++
    }
  }

  // Decodes an entry of the string table on first use and caches the result
  private fun decryptString(index: Int, key: Int): String {
    val cached = decodedStrings[index]
    if (cached != null) {
      return cached
    }
    val chars: CharArray = (encodedStrings[index] ?: return "").toCharArray()
    // The low byte of the first encoded character picks the shift from the 256-entry table.
    val shift = keyShifts[chars[0].code and 0xff]
    // The low byte of key seeds the even positions, and adding 256 keeps it in 0..255; for
    // example, a low byte of 10 with a shift of 30 gives -20, which becomes 236.
    var evenKey = (key and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    // Bits 8 to 15 of key seed the odd positions in the same way.
    var oddKey = ((key and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (position in chars.indices) {
      if (position % 2 == 0) {
        chars[position] = (chars[position].code xor evenKey).toChar()
        // The key rotates right by three within eight bits and then mixes in the decoded
        // character, so each later character at an even position depends on all earlier ones.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
      }
      else {
        chars[position] = (chars[position].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
      }
    }
    val result = String(chars).intern()
    // Later calls with the same index return this cached value, and the key is ignored on a cache
    // hit.
    decodedStrings[index] = result
    return result
  }

  /**
   * Copies the basic Swing flags a single time; this method does not follow later changes to the
   * component.
   */
  fun BeControl.initDefaultProperties(component: JComponent, invisibleState: ControlVisibility = ControlVisibility.Hidden) {
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }

  /**
   * Hidden components map to the state the caller passes, so callers can choose something other
   * than the default Hidden.
   */
  fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden): ControlVisibility {
    if (!isVisible) {
      return invisibleState
    } else {
      return ControlVisibility.Visible
    }
  }

  fun Insets.isEmpty(): Boolean {
    return left == 0 && top == 0 && right == 0 && bottom == 0
  }

  fun BeControl.withMargin(insets: Insets): BeControl {
    // Zero insets leave the control unchanged, so no empty margin is added.
    if (insets.isEmpty()) {
      return this
    }
    // JBInsets hold values already scaled for the UI scale, so they are descaled before entering
    // the model; plain Insets are passed through unchanged.
    val margin: BeMargin = if (insets is JBInsets) {
      BeMarginsBuilder.margin(BeUtil.descale(insets.left), BeUtil.descale(insets.top), BeUtil.descale(insets.right), BeUtil.descale(insets.bottom))
    }
    else {
      BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom)
    }
    return this.withMargin(margin)
  }

  /**
   * Copies the values as they are, without the descaling that withMargin applies to JBInsets.
   */
  fun Insets.toBeMargin(): BeMargin {
    return BeMarginsBuilder.margin(left, top, right, bottom)
  }

  fun String.toBeLabel(): BeLabel {
    return BeLabel(false).also { label -> label.text.set(this) }
  }

  /**
   * Toolbars and editors never have their border converted; trees are skipped only in the scroll
   * pane context, and hidden components only in the tree grid context.
   */
  private fun doNotConvertBorder(component: Component, conversionContext: BeConversionContext): Boolean {
    if (component is ActionToolbar) return true
    if (component is EditorComponentImpl) return true
    if (component is JTree) return conversionContext == BeConversionContext.SCROLL_PANE
    return !component.isVisible && conversionContext == BeConversionContext.TREE_GRID
  }

  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (doNotConvertBorder(component, conversionContext)) return this
    val border: Border = component.border ?: return this
    // A titled border becomes a BeTitledBorder carrying the title, the left inside inset and the
    // outside insets as a margin.
    if (border is IdeaTitledBorder) {
      return withBeBorder(BeTitledBorder(border.title, border.insideInsets.left, border.outsideInsets.toBeMargin()))
    }
    else if (border is NamedBorder) {
      // Status bar widget borders, plain or icon, are dropped rather than turned into margins.
      if (border.name == JBUI.CurrentTheme.StatusBar.Widget.borderName()) {
        return this
      }
      if (border.name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()) {
        return this
      }
    }
    // Any other border, including a NamedBorder with another name, becomes a margin built from its
    // insets for this component.
    val insets: Insets = border.getBorderInsets(component)
    return withMargin(insets)
  }

  private fun shouldConvertSizeConstraints(conversionContext: BeConversionContext): Boolean {
    // Size constraints are carried only into popups and tree grids.
    return conversionContext == BeConversionContext.POPUP || conversionContext == BeConversionContext.TREE_GRID
  }

  fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl{
    if (!shouldConvertSizeConstraints(conversionContext)) {
      return this
    }

    var control = this
    // Only sizes set explicitly on the component and positive in both dimensions are copied; for
    // example, a preferred size of 100x0 is skipped.
    if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty()) {
      control = control.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
    }
    if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty()) {
      control = control.withMaxSize(component.maximumSize.width, component.maximumSize.height)
    }
    if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty()) {
      control = control.withMinSize(component.minimumSize.width, component.minimumSize.height)
    }

    return control
  }

  /**
   * Mnemonic markers are stripped before the text is stored, and rich text gets the foreground
   * only when it is not a UIResource color.
   */
  internal fun BeAbstractText.setTextFrom(@Nls text: String?, currentForeground: Color? = null, mnemonicIndex: Int = -1) {
    val processedText = processMnemonic(this, text, mnemonicIndex)
    // Targets that are neither BeRichText nor BeLabel get no text, although processMnemonic may
    // already have set their shortcutIndex.
    if (this is BeRichText) {
      this.text.set(processedText.toRichText(currentForeground.getCustomForeground()))
    } else if (this is BeLabel) {
      this.text.set(processedText)
    }
  }

  private fun processMnemonic(target: BeAbstractText, @Nls text: String?, configMnemonicIndex: Int): String {
    val textWithMargin: String = text.orEmpty()

    // Text that starts with this prefix, compared ignoring case, is returned untouched and leaves
    // shortcutIndex as it was.
    if (textWithMargin.startsWith(decryptString(16, 0x638A), ignoreCase = true)) {
      return textWithMargin
    }

    // An explicit index of zero or more wins; otherwise the index is read from markers in the
    // text, where -1 means there is none.
    val mnemonicIndex: Int = configMnemonicIndex.takeIf { it >= 0 }
      ?: UIUtil.getDisplayMnemonicIndex(textWithMargin)
    val processedText = if (mnemonicIndex >= 0) {
      UIUtil.removeMnemonic(textWithMargin)
    }
    else {
      textWithMargin
    }

    // Set even when the index is -1, which overwrites any earlier value.
    target.shortcutIndex.set(mnemonicIndex)
    return processedText
  }

  internal fun Color?.getCustomForeground(): Color? {
    // Theme-supplied colors implement UIResource and come back as null, so only colors set by code
    // are passed on; null stays null.
    return this.takeIf { it !is UIResource }
  }

  internal fun BeControl.getControlOrDataId(): String {
    // Falls back to the text of the data id, then to an empty string when neither id is present.
    return controlId.value.ifEmpty { dataId.valueOrNull?.toString() ?: "" }
  }

  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    // Without bounds, the click lands at the component's origin (0, 0).
    val center = if (bounds != null) getCenter(bounds) else Point()
    // the event time comes from a static method resolved reflectively by id
    val arguments = MethodRegistry.invocationArguments()
    // Reflection wraps exceptions thrown by the target, so the catch rethrows the original one and
    // callers see it directly.
    val eventTime: Long = try {
      MethodRegistry.lookup(-7476756698027710724L, 2883089242545L).invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Builds a left-button press with the given click count that is not flagged as a popup
    // trigger.
    val event = ClickListener.SyntheticClickEvent(this, eventTime, InputEvent.BUTTON1_DOWN_MASK, center.x, center.y, clickCount, false, MouseEvent.BUTTON1)
    IdeEventQueue.getInstance().dispatchEvent(event)
  }

  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (component == null) return false
    val window = SwingUtilities.getWindowAncestor(component) ?: return false
    // A modal dialog anywhere up the owner chain is checked first.
    if (isWindowOrItsAncestorModal(window)) return true
    // A window marked as a settings host counts only when the property is exactly true.
    if ((window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) return true
    // For this second client property, any non-null value counts.
    return (window as? RootPaneContainer)?.rootPane?.getClientProperty(decryptString(18, 0x5F66)) != null
  }

  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    // Walks up through the owners, and a window without an owner ends the walk with false; for
    // example, a frame that owns a modal dialog is not itself in a modal context.
    if (window is Dialog && window.isModal) return true
    return window.owner?.let { isWindowOrItsAncestorModal(it) } ?: false
  }

  private fun Dimension.isNotEmpty(): Boolean {
    // Both sides must be positive; a zero or negative width or height makes the size empty.
    return width > 0 && height > 0
  }
}
