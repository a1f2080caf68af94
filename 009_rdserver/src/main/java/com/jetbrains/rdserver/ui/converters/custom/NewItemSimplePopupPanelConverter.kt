/*
 * Turns a NewItemSimplePopupPanel Swing tree into a backend UI model control. Every nested
 * JComponent is visited depth first and converted, and the first text box and first tree grid are
 * picked from the flattened result. When the grid has at least two top-level rows, the up and down
 * keys in the text box move the selected line in a cycle. Enter and a double-click on the grid
 * both pass null to the panel's applyAction, and the text box is stacked above the grid. Bundle
 * keys are decoded by the companion object, which caches each result by slot.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
  override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // Every JComponent is converted with the same track options and lifetime, and each model's own
    // descendants are added, so controls nested inside a converted model can still be found by
    // type.
    val allControls = TreeTraverse
      .descendantsDfs(component as JComponent) { it.components.filterIsInstance<JComponent>().asSequence() }
      .flatMap { it.toBeModel(trackOptions, lifetime).descendants() }

    val textBox = allControls.filterIsInstance<BeTextBox>().firstOrNull()
    // Only the first text box found gets the InnerBorder validation style.
    textBox?.validationStyle?.set(ValidationStyle.InnerBorder)

    val listBehaviorWrapper = allControls.filterIsInstance<BeTreeGrid>().firstOrNull()

    // The returned wrapper carries the Enter shortcut, so it is used in the result instead of
    // textBox. It is null when the panel has no text box.
    val textBoxBehaviorWrapper = textBox
      ?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) {
        component.applyAction.consume(null)
      }

    // Without a list of several items there is nothing to navigate, so only the text box (or a label) is shown
    when {
      // With no grid, an empty grid or a grid with one top-level child, the grid is dropped. The
      // wrapped text box is returned, or a bundle label if there is no text box.
      listBehaviorWrapper == null -> return textBoxBehaviorWrapper
        ?: label(SplitBackendBundle.message(decryptString(1611112440 + 8963, -1611112440 - 7958, 15825343356684L.toInt())))
      listBehaviorWrapper.fakeRoot.children.isEmpty() -> return textBoxBehaviorWrapper
        ?: label(SplitBackendBundle.message(decryptString(1611112440 + 8963, -1611112440 - 7958, 15825343356684L.toInt())))
      listBehaviorWrapper.fakeRoot.children.size == 1 -> return textBoxBehaviorWrapper
        ?: label(SplitBackendBundle.message(decryptString(1611112440 + 8963, -1611112440 - 7958, 15825343356684L.toInt())))
    }

    // Reached only with two or more top-level children. Without a text box the grid is returned on
    // its own, with no autoscroll or double-click handler.
    if (textBoxBehaviorWrapper == null)
      return listBehaviorWrapper

    // Proceed, using the knowledge that there is more than one child.
    listBehaviorWrapper.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)

    // This is a snapshot taken once, and both arrow handlers index into it.
    val lines = listBehaviorWrapper.descendantsOfType<BeTreeGridLine>().toList()

    // Up and down in the text box move the selection in the list
    textBoxBehaviorWrapper
      .withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
        val selectedIndex = lines.indexOfFirst { it.isSelected.value }

        if (selectedIndex < 0)
          return@withCustomShortcut

        lines[selectedIndex].isSelected.value = false

        when (selectedIndex) {
          // Due to circular navigation
          0 -> lines[lines.lastIndex].isSelected.value = true
          else -> lines[selectedIndex - 1].isSelected.value = true
        }
      }
      .withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
        // Mirror of Up. With 4 lines, Down moves the selection from 3 to 0 and from 1 to 2.
        val selectedIndex = lines.indexOfFirst { it.isSelected.value }

        if (selectedIndex < 0)
          return@withCustomShortcut

        lines[selectedIndex].isSelected.value = false

        when (selectedIndex) {
          // Due to circular navigation
          lines.lastIndex -> lines[0].isSelected.value = true
          else -> lines[selectedIndex + 1].isSelected.value = true
        }
      }

    // A double-click on the grid applies in the same way as Enter in the text box.
    val listBehaviorWrapperWithDoubleClick = listBehaviorWrapper.withDoubleClick(lifetime) {
      component.applyAction.consume(null)
    }

    return verticalGrid {
      row { textBoxBehaviorWrapper }
      row { listBehaviorWrapperWithDoubleClick }
    }
  }

  // Strings are kept encoded and decoded on first use
  private companion object {
    /**
     * These seven values are cycled by character index within a chunk. Each is combined with the
     * mask of the unpack call to xor that character.
     */
    private val CHUNK_MASKS = intArrayOf(58, 99, 15, 34, 90, 36, 108)

    /**
     * The 256 entries are indexed by the low byte of an encoded string's first character. The
     * result is subtracted from both running keys in decryptString.
     */
    private val KEY_TABLE = intArrayOf(
      196, 159, 50, 11, 237, 170, 180, 155, 71, 192, 122, 67, 119, 109, 253, 16,
      100, 147, 98, 47, 247, 66, 15, 39, 99, 179, 9, 197, 158, 211, 10, 250,
      205, 130, 203, 35, 7, 171, 167, 206, 240, 6, 40, 210, 125, 142, 151, 219,
      42, 23, 84, 121, 134, 162, 20, 36, 75, 218, 79, 200, 17, 191, 127, 184,
      65, 31, 248, 34, 146, 85, 107, 54, 238, 246, 223, 255, 199, 187, 190, 76,
      241, 153, 252, 118, 232, 202, 234, 198, 57, 188, 204, 160, 173, 0, 25, 46,
      1, 53, 44, 81, 30, 32, 233, 110, 63, 145, 230, 224, 77, 214, 48, 231,
      154, 128, 103, 136, 73, 194, 12, 24, 112, 227, 106, 183, 78, 143, 182, 72,
      28, 96, 207, 123, 137, 242, 141, 169, 95, 113, 51, 41, 56, 129, 21, 249,
      161, 92, 74, 29, 62, 58, 102, 177, 245, 116, 19, 114, 101, 55, 181, 91,
      69, 27, 235, 14, 82, 212, 105, 80, 229, 222, 133, 138, 195, 189, 117, 90,
      243, 108, 166, 135, 132, 174, 213, 239, 228, 226, 236, 186, 64, 221, 3, 45,
      89, 178, 93, 86, 139, 88, 124, 22, 131, 33, 157, 37, 254, 5, 193, 49,
      172, 148, 217, 13, 70, 149, 94, 126, 165, 87, 156, 61, 59, 83, 120, 97,
      52, 163, 176, 4, 60, 209, 140, 220, 26, 208, 164, 175, 68, 216, 43, 8,
      18, 168, 104, 38, 215, 152, 185, 244, 201, 150, 115, 111, 251, 2, 225, 144
    )

    /**
     * Holds the unpacked, still encoded strings in unpack order, and decryptString reads them by
     * slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Holds the decoded results in the same slots, filled on first request.
     */
    private val decryptedStrings: Array<String?>

    init {
      // Both unpack calls share count, so the strings of the second blob follow those of the
      // first.
      val strings = arrayOfNulls<String>(11)
      var count = 0

      // A blob holds consecutive chunks; the first chunk's length is given, each later one is preceded by its length
      fun unpack(blob: String, firstLength: Int, mask: Int) {
        if (blob.isEmpty()) return
        var length = firstLength
        var position = -1
        while (true) {
          // The pre-increment skips the length character. Example: with firstLength 3, the first
          // chunk is chars 0..2, the length is read at 3 and the next chunk starts at 4.
          position++
          val chars = blob.substring(position, position + length).toCharArray()
          for (index in chars.indices) {
            chars[index] = (chars[index].code xor (mask xor CHUNK_MASKS[index % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          position += length
          if (position >= blob.length)
            return
          length = blob[position].code
        }
      }

      unpack("", 9, 67)
      unpack("", 2, 41)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(11)
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept, and the result must fall within the 11 slots to index the
      // arrays.
      val slot = (index xor key xor 0xffffddf3.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = (encryptedStrings[slot] ?: return "").toCharArray()
        // The offset is taken from the first character before it is decoded.
        val offset = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Even positions start from the low byte of seed xor key, and odd positions start from its
        // second byte. Each has the offset subtracted and is wrapped into 0..255, for example 10 -
        // 30 = -20, plus 256 gives 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0)
          evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0)
          oddKey += 256
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // This rotates the 8-bit key right by 3 and mixes in the decoded character, so each
            // output depends on earlier characters of the same parity. Example: a key of 1 becomes
            // 32 before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      // Once a slot is cached, later calls for it return the cached string without decoding,
      // whatever seed and key they pass.
      return decryptedStrings[slot]!!
    }
  }
}
