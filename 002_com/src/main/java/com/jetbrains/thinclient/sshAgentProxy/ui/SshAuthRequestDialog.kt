/*
 * Builds a dialog that shows the pid and executable of a requesting process and lets the user pick
 * a forwarding type, a key file and an access type. The Kotlin UI DSL panel is bound to the
 * supplied AuthDialogState, and edits reach that state only when applyChangesToState runs. A link
 * flips the shared commandLineVisible flag. Listeners on that flag retitle the link and show or
 * hide a read-only area with the process tree or command line, then resize the window. Every
 * visible text is a bundle message whose key comes from decryptString, which decodes companion
 * table entries and caches each one.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import java.awt.BorderLayout
import java.awt.Dimension
import java.awt.Window
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo,
) : DialogBuilder() {
  /**
   * Starts false, so the command-line area is hidden when the dialog opens; the link and the
   * scroll pane both listen to it.
   */
  private val commandLineVisible = AtomicProperty(false)
  /**
   * Kept so applyChangesToState can push the bound values; the outer wrapper panel returned with
   * it has no bindings.
   */
  private val dialogPanel: DialogPanel

  init {
    val (panel, dialogPanel) = createAuthRequestPanel(authDialogState, requesterProcess)
    this.dialogPanel = dialogPanel

    setCenterPanel(panel)
    // Cancel is added before OK, and the title is set last; all three labels are bundle messages.
    addCancelAction().setText(PlatformFrontendSplitBundle.message(
      decryptString(97122870 + (-3294).toChar().code, -97253940 - -(-637).toChar().code, 90795705803951L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(
      decryptString(97122870 + (-3287).toChar().code, -97122870 + -(-12024).toChar().code, 90795705803951L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(
      decryptString(97122870 + (-3288).toChar().code, 97122870 + (-21455).toChar().code, 90795705803951L.toInt())))
  }

  /**
   * Writes the current values of the bound components into their bound properties. The caller must
   * invoke this, since nothing else here copies user edits into authDialogState.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  private fun createAuthRequestPanel(
    authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo,
  ): Pair<JPanel, DialogPanel> {
    val dialogPanel = panel {
      row { label(PlatformFrontendSplitBundle.message(decryptString(-1086046020 - -19510, -1086046020 - -(-20859).toChar().code, 116753304962313L.toInt()))) }
      panel {
        customizeSpacingConfiguration(SshAuthRequestDialogCreateAuthRequestPanelPanelSpacingConfigurationClosure1x2x1()) {
          row {
            comment(PlatformFrontendSplitBundle.message(decryptString(504488430 - 8834, 504488430 - 14034, 78868988950155L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(PlatformFrontendSplitBundle.message(decryptString(986170680 - 11435, -986170680 - 6119, 9548698472813L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }
      // Each radio button carries a ForwardingType, and the group binding on bg selects whichever
      // button matches the bound value.
      val bg = buttonsGroup("") {
        row {
          radioButton(PlatformFrontendSplitBundle.message(decryptString(1724619060 - 26125, -1724619060 - -24209, 1161365781189L.toInt())), ForwardingType.LocalAgent).gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp).applyToComponent { toolTipText = PlatformFrontendSplitBundle.message(decryptString(2027652900 - 26449, -2027652900 - -28639, 69198245746238L.toInt())) }
        }
        row {
          val specifiedKeyRadioButtonCell = radioButton(PlatformFrontendSplitBundle.message(decryptString(325840020 - 27041, -325840020 - 1614, 83073583270685L.toInt())), ForwardingType.SpecifiedKey).gap(RightGap.SMALL)
          textFieldWithBrowseButton(PlatformFrontendSplitBundle.message(decryptString(325840020 - 27042, -325840020 - 3371, 83073583270685L.toInt())))
            .align(AlignX.FILL)
            .onChanged { specifiedKeyRadioButtonCell.selected(true) }
            .validationOnApply { textField ->
              if (authDialogState.connectionParams.forwardingType != ForwardingType.SpecifiedKey) {
                null
              }
              else {
                validateKeyPathInput(textField.text, authDialogState.connectionParams.autodetectedKeyPath)
              }
            }
            .bindText(SshAuthRequestDialogCreateAuthRequestPanelPanelKeyTextFieldClosure1x3x2x3(authDialogState.connectionParams))
            .also {
              // Runs the given block on the IO dispatcher with the state and this cell, keeping
              // that work off the UI thread.
              coroutineScope.launch(Dispatchers.IO, block = SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x3x2x1(authDialogState, it))
            }
        }
      }
      bg.bind(SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x4(authDialogState.connectionParams).toMutableProperty(), ForwardingType::class.java)
      row(PlatformFrontendSplitBundle.message(decryptString(-1258403070 - -4469, -1258403070 - -1819, 125042419438990L.toInt()))) {
          // Offers every ProvideAccessType entry, in declaration order.
          comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x5x1(authDialogState).toNullableProperty())
      }.topGap(TopGap.SMALL)
      row {
        link(linkText()) {
          toggleCommandLine()
        }.applyToComponent {
          // Renames the link on each toggle, so its text always matches whether the area is shown.
          commandLineVisible.afterChange {
            text = linkText()
          }
        }
      }
    }

    return Pair(JPanel(BorderLayout()).apply {
      add(dialogPanel, decryptString(-1404546120 - -2563, -1404546120 - -6177, 27065479337033L.toInt()))
      // With no process tree, the full command line is shown with word wrapping and no horizontal
      // scroll bar. A tree keeps its lines unwrapped and gets a horizontal scroll bar when needed.
      val isSimpleProcessName = requesterProcess.processTree == null
      val textArea = JTextArea(requesterProcess.processTree ?: (requesterProcess.fullCommandLine)).apply {
        lineWrap = isSimpleProcessName
        wrapStyleWord = isSimpleProcessName
        // Five rows set the area's preferred height, which later drives the window height in
        // scrollPaneVisibilityChanged.
        rows = 5
        isEditable = false
      }
      val scrollPane = ScrollPaneFactory.createScrollPane(textArea, true).apply {
        isVisible = commandLineVisible.get()

        // Visibility changes go through scrollPaneVisibilityChanged, so the window can be resized
        // at the same time.
        commandLineVisible.afterChange { newState ->
          scrollPaneVisibilityChanged(this, newState)
        }

        horizontalScrollBarPolicy = if (isSimpleProcessName) {
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
        } else {
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
        }

        verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
      }
      add(scrollPane, decryptString(-1404546120 - -2557, -1404546120 - 13830, 27065479337033L.toInt()))
      // Minimum width is 450 pixels, and the -1 leaves height unconstrained.
      minimumSize = Dimension(450, -1)
    }, dialogPanel)
  }

  /**
   * Returns null when the input is acceptable. Empty text is accepted when an autodetected path is
   * given and exists. Otherwise the typed path itself must exist, so a missing typed file yields
   * the error message.
   */
  private fun validateKeyPathInput(modifiedText: String, autoDetectedKeyPath: String?): ValidationInfo? {
    if (modifiedText.isEmpty() && autoDetectedKeyPath != null) {
      val autoDetectedKeyPath = Path.of(autoDetectedKeyPath)

      if (Files.exists(autoDetectedKeyPath)) {
        return null
      }
    }

    val keyPath = Path.of(modifiedText)
    if (Files.exists(keyPath)) {
      return null
    }

    return ValidationInfo(PlatformFrontendSplitBundle.message(decryptString(1812435960 - 18592, -1812435960 - -30012, 138630471811751L.toInt())))
  }

  private fun toggleCommandLine() {
    commandLineVisible.set(!commandLineVisible.get())
  }

  /**
   * Does nothing unless the scroll pane sits in a window that is showing. It then applies the new
   * visibility, revalidates and sets the window height to its new preferred height, keeping the
   * width. Hiding the area therefore shrinks the dialog back.
   */
  private fun scrollPaneVisibilityChanged(scrollPane: JScrollPane, visible: Boolean) {
    val window = scrollPane.windowForComponent()
    if (window?.isShowing != true) {
      return
    }

    scrollPane.isVisible = visible
    scrollPane.revalidate()
    window.revalidate()

    val newHeight = window.preferredSize.height

    window.setSize(window.width, newHeight)
  }

  /**
   * SwingUtilities returns null when the component is not yet inside a window.
   */
  private fun JComponent.windowForComponent(): Window? {
    return SwingUtilities.windowForComponent(this)
  }

  /**
   * Picks one of two messages from commandLineVisible, so the link describes the action that the
   * next click takes.
   */
  private fun linkText(): String {
    return if (commandLineVisible.get()) {
      PlatformFrontendSplitBundle.message(decryptString(1160231640 + (-30988).toChar().code, 1160231640 + (-29553).toChar().code, 137891085289496L.toInt()))
    }
    else {
      PlatformFrontendSplitBundle.message(decryptString(1160231640 + (-30987).toChar().code, -1160231640 + -(-25907).toChar().code, 137891085289496L.toInt()))
    }
  }

  /**
   * All instances share these tables and the decode cache.
   */
  companion object {
    // Substitution table of the string cipher, indexed by the low byte of an encoded string's first character
    private val cipherTable = intArrayOf(
      175, 38, 45, 171, 198, 79, 44, 173, 125, 226,
      212, 162, 132, 159, 120, 135, 118, 11, 248, 62,
      13, 194, 15, 124, 111, 138, 29, 163, 206, 213,
      91, 144, 155, 152, 187, 72, 247, 146, 32, 106,
      167, 195, 23, 76, 210, 61, 153, 207, 73, 158,
      108, 107, 10, 254, 157, 246, 85, 202, 55, 109,
      238, 90, 244, 186, 150, 17, 122, 241, 252, 149,
      98, 225, 47, 84, 214, 51, 74, 217, 239, 128,
      139, 75, 250, 183, 28, 148, 39, 19, 253, 192,
      37, 5, 56, 184, 180, 169, 188, 24, 197, 208,
      16, 86, 156, 242, 220, 127, 133, 2, 99, 245,
      60, 104, 151, 143, 6, 141, 96, 48, 42, 123,
      142, 215, 222, 134, 234, 191, 136, 218, 232, 97,
      196, 59, 78, 52, 227, 88, 209, 30, 223, 49,
      233, 204, 130, 40, 77, 110, 126, 100, 68, 166,
      63, 46, 154, 165, 161, 170, 172, 216, 203, 199,
      57, 92, 25, 54, 43, 255, 115, 147, 1, 193,
      103, 129, 137, 26, 235, 119, 70, 189, 7, 228,
      3, 35, 237, 83, 211, 145, 116, 102, 50, 21,
      121, 200, 201, 81, 33, 179, 87, 240, 31, 93,
      12, 69, 221, 34, 131, 0, 236, 176, 22, 67,
      140, 160, 251, 20, 14, 230, 27, 185, 229, 168,
      36, 8, 9, 231, 58, 71, 174, 182, 164, 177,
      94, 219, 41, 181, 114, 4, 249, 82, 53, 243,
      95, 101, 113, 64, 80, 112, 89, 18, 117, 190,
      178, 105, 65, 205, 224, 66,
    )

    // Per-position masks used when unpacking the encoded string table
    private val unpackMasks = intArrayOf(8, 27, 64, 25, 44, 13, 27)

    /**
     * Filled once in init; each slot holds one encoded entry, and decryptString looks it up by
     * index.
     */
    private val encodedStrings: Array<String?>
    /**
     * Parallel cache to encodedStrings, so each slot is decoded at most once.
     */
    private val decodedStrings: Array<String?>

    init {
      // A second call continues at the count returned by the first, so both fill one 35-slot
      // array.
      val strings = arrayOfNulls<String>(35)
      val count = unpackStrings("", '\u000e'.code, 55, strings, 0)
      unpackStrings("", '9'.code, 46, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(35)
    }

    // Splits a packed blob into length-prefixed chunks (the first chunk's length is given) and unmasks each one
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Each chunk is XORed position by position with key xor unpackMasks[i % 7], so characters 0
      // and 7 use the same mask. A chunk's length comes from the character that follows it, and
      // the function returns the next free slot.
      var count = start
      var length = firstLength
      var offset = 0
      while (packed.isNotEmpty()) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        var i = 0
        do {
          chars[i] = (chars[i].code xor (key xor unpackMasks[i % 7])).toChar()
          i++
        } while (i < chars.size)
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) {
          return count
        }
        length = packed[offset].code
        offset++
      }
      return count
    }

    // Decodes an entry of the string table once and caches the result
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits form the index, and the result must fall within the 35 slots.
      val index = (id xor key xor 0x49f4) and 0xffff
      decodedStrings[index]?.let { return it }

      // A slot with no encoded entry gives an empty result that is never cached, so each later
      // call looks it up again.
      val chars = (encodedStrings[index] ?: return "").toCharArray()
      val shift = cipherTable[chars[0].code and 0xff]
      val mixed = seed xor key
      // Keys wrap into 0..255. For example, if the low byte of mixed is 10 and shift is 200,
      // evenKey becomes -190 + 256 = 66.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character is decoded, its key is
      // rotated right by three bits within a byte and XORed with that decoded character, so every
      // character depends on all earlier characters of the same parity. For example, key 1 rotates
      // to 32 before the XOR.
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
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
