/*
 * Converts a Swing JComboBox into a remote UI model, building an editor combo box when the
 * component is editable and a plain combo box otherwise. Both paths turn each item into a model
 * control by rendering it with the combo's own renderer into a fresh JList. When the user changes
 * the selection in the model, the new index is written back to a Swing combo, between the
 * beforeModelChange and afterModelChange hooks of TrackOptions. After either path, convert copies
 * the enabled state, tracks a named client property that sets the validation state, and may add an
 * empty border. Property names and values come from the companion's decryptString, which caches
 * each result by slot.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil

import javax.swing.JComboBox
import javax.swing.JList

internal class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
  override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // The returns inside run exit convert itself, so exactly one of the two models, bordered or
    // bare, is the result.
    run {
      val model = if (component.isEditable) {
        getEditable( component, lifetime, trackOptions)
      }
      else {
        getNonEditable(component, lifetime, trackOptions)
      }
      // Enabled is copied from the component as it is at conversion time.
      model.enabled.set(component.isEnabled)
      ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, model, lifetime)
      ComponentPropertiesTrackerUtil.trackComponentNamedProperty(
        component,
        decryptString(2115902524, -2115918095, 68816145082923L.toInt()),
        trackOptions,
        lifetime
      ) {
        // Two specific values map to error and warning and null maps to passed; any other value
        // leaves the current validation result unchanged.
        when {
          it == decryptString(-1504800839, -1504777316, 106847406225834L.toInt()) -> model.validationResult.set(
            ValidationResult(ValidationStates.validationError)
          )
          it == decryptString(-1504800842, -1504800769, 106847406225834L.toInt()) -> model.validationResult.set(
            ValidationResult(ValidationStates.validationWarning)
          )
          it == null -> model.validationResult.set(ValidationResult(ValidationStates.validationPassed))
        }
      }
      // Only a Boolean true wraps the model in an empty border; false, null or a non-Boolean value
      // returns the bare model.
      if (component.getClientProperty(decryptString(2115902523, 2115901489, 68816145082923L.toInt())) as? Boolean == true) {
        return model.withBorder(BeEmptyBorder())
      }
      return model
    }
  }

  /**
   * The editor component is converted separately and becomes the text part of the model, while the
   * rendered items fill its value list.
   */
  private fun getEditable(
    component: JComboBox<T>,
    lifetime: Lifetime,
    trackOptions: TrackOptions,
  ): BeEditorComboBox {
    val modelItems = convertEditableItems(component, trackOptions, lifetime)
    val editor = component.editor.editorComponent
    val editorModel = editor.toBeModel(trackOptions, lifetime)
    val model = BeEditorComboBox(editorModel)

    model.values.addAll(modelItems)
    model.validationStyle.set(ValidationStyle.Border)
    // This subscription lasts as long as lifetime and, unlike the non-editable path, does not
    // check modelChangeTrack before writing the index back.
    model.selectedIndex.change.advise(lifetime) {
      trackOptions.beforeModelChange?.invoke()

      component.selectedIndex = it
      trackOptions.afterModelChange?.invoke()
    }
    return model
  }

  private fun getNonEditable(
    component: JComboBox<T>,
    lifetime: Lifetime,
    trackOptions: TrackOptions,
  ): BeComboBox {
    val modelItems = convertNonEditableItems(component, trackOptions, lifetime)
    // The initial selection is the item at selectedIndex, and getOrNull absorbs -1 or an
    // out-of-range index. For example, with three items and selectedIndex -1 the first item is
    // used. With no items, a null value rendered at index 0 serves as a placeholder.
    val model = modelItems.getOrNull(component.selectedIndex)
      ?: modelItems.firstOrNull()
      ?: component
        .renderer
        .getListCellRendererComponent(JList(), null, 0, false, false)
        .toBeModel(trackOptions, lifetime)
    val selectedItemProp = model
    // The callback maps the chosen control back to its position with indexOf and sets that index
    // on the provider's combo box if it returns a JComboBox, or on this component otherwise.
    val comboBoxModel = combobox(lifetime, modelItems, selectedItemProp, "", {
      if (!trackOptions.modelChangeTrack) {
        return@combobox
      }
      trackOptions.beforeModelChange?.invoke()
      (trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*> ?: component)
        .selectedIndex = modelItems.indexOf(it)
      trackOptions.afterModelChange?.invoke()
    }, { it })
    // The list-data listener is attached only when componentChangeTrack is on, so later edits to
    // the Swing model reach the remote combo box only in that case.
    if (trackOptions.componentChangeTrack) {
      val dataListener = JComboBoxConverterGetNonEditableDataListenerClosure(comboBoxModel, this, component, trackOptions, lifetime)
      // the listener is attached to the Swing model only while the lifetime is alive
      lifetime.bracketIfAlive({
        component.model.addListDataListener(dataListener)
      }) {
        component.model.removeListDataListener(dataListener)
      }
    }
    return comboBoxModel
  }

  /**
   * Items are read in model order, so result position i always matches model index i, and an empty
   * model yields an empty list.
   */
  private fun <R> convertItems(component: JComboBox<T>, itemConverter: (T, Int) -> R): List<R> {
    val modelItems = mutableListOf<R>()
    val itemsCount = component.model.size
    for (i in 0 until itemsCount) {
      modelItems.add(itemConverter(component.model.getElementAt(i), i))
    }
    return modelItems
  }

  private fun convertEditableItems(
    component: JComboBox<T>,
    trackOptions: TrackOptions,
    lifetime: Lifetime,
  ): List<BeControl> = convertItems(component) { it, i ->
    editableItemToBeModel(component, it, i, trackOptions, lifetime) }

  private fun editableItemToBeModel(
    component: JComboBox<T>,
    it: T,
    i: Int,
    trackOptions: TrackOptions,
    lifetime: Lifetime,
  ): BeControl = component.renderer.getListCellRendererComponent(JList(), it, i, false, false)!!
    .toBeModel(TrackOptions(trackOptions.session, false), lifetime)

  /**
   * Internal visibility lets this item conversion be called outside the class within the module.
   */
  internal fun convertNonEditableItems(
    component: JComboBox<T>,
    trackOptions: TrackOptions,
    lifetime: Lifetime,
  ): List<BeControl> = convertItems(component) { it, i ->
    nonEditableItemToBeModel(component, it, i, trackOptions, lifetime) }

  private fun nonEditableItemToBeModel(
    component: JComboBox<T>,
    it: T,
    i: Int,
    trackOptions: TrackOptions,
    lifetime: Lifetime,
  ): BeControl = component.renderer.getListCellRendererComponent(JList(), it, i, false, false)!!
    .toBeModel(TrackOptions(trackOptions.session, false), lifetime)

  companion object {
    // per-position masks used when unpacking the string table
    private val UNPACK_MASKS = intArrayOf(70, 42, 32, 64, 67, 3, 115)

    // substitution table indexed by the first character of an encoded string
    private val DECRYPT_TABLE = intArrayOf(
      66, 3, 222, 173, 102, 96, 93, 221, 214, 103,
      67, 81, 70, 147, 201, 99, 141, 191, 255, 41,
      227, 119, 31, 36, 169, 10, 231, 243, 156, 253,
      234, 30, 88, 164, 129, 61, 39, 53, 45, 112,
      225, 170, 251, 44, 167, 238, 40, 121, 122, 115,
      244, 114, 239, 205, 34, 82, 65, 151, 195, 4,
      43, 128, 135, 26, 149, 21, 235, 233, 18, 228,
      223, 5, 98, 247, 92, 203, 183, 63, 60, 42,
      140, 137, 46, 105, 216, 182, 150, 86, 58, 12,
      123, 50, 226, 6, 245, 100, 71, 107, 139, 212,
      204, 27, 145, 74, 106, 48, 154, 77, 78, 246,
      109, 208, 120, 215, 19, 69, 113, 85, 175, 125,
      126, 153, 172, 199, 236, 144, 94, 152, 207, 188,
      242, 118, 192, 20, 11, 232, 108, 72, 16, 51,
      160, 252, 127, 124, 95, 146, 33, 163, 13, 80,
      132, 90, 2, 75, 202, 187, 136, 184, 84, 193,
      181, 198, 91, 38, 32, 23, 104, 237, 241, 157,
      15, 250, 230, 64, 130, 8, 186, 240, 206, 218,
      196, 143, 168, 185, 62, 194, 49, 116, 142, 133,
      110, 229, 174, 76, 200, 176, 101, 134, 55, 35,
      248, 148, 171, 29, 87, 159, 161, 17, 1, 210,
      68, 249, 9, 14, 219, 54, 83, 224, 155, 211,
      254, 24, 190, 189, 97, 52, 166, 57, 138, 79,
      7, 158, 28, 220, 37, 131, 89, 73, 47, 179,
      165, 117, 180, 111, 162, 209, 0, 213, 197, 25,
      178, 177, 56, 59, 22, 217,
    )

    // Filled once in init and indexed by the slot that decryptString computes; decryptedStrings is
    // the lazily filled cache with the same eleven slots.
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Each block starts with a chunk of the given first length, and every later chunk length is
    // read from the character just before that chunk. Each character is xored with blockKey xor
    // UNPACK_MASKS[j % 7]; for example, with block key 108 and j = 0 the mask is 108 xor 70 = 42.
    // More than eleven chunks in total would overflow the array.
    init {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      // each packed block holds length-prefixed chunks, xored with the block's key
      for ((packed, firstLength, blockKey) in listOf(Triple("", 9, 108), Triple("", 2, 84))) {
        var start = 0
        var length = firstLength
        while (packed.isNotEmpty()) {
          val chars = packed.substring(start, start + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (blockKey xor UNPACK_MASKS[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          start += length
          if (start >= packed.length) break
          length = packed[start].code
          start++
        }
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(11)
    }

    // The slot is the low 16 bits of index xor key xor a constant. A cached value is returned at
    // once, and an empty slot returns an empty string without caching. Two running keys start from
    // the low byte and the second byte of seed xor key, each minus a table value picked by the
    // first character and wrapped into 0..255; for example, 10 - 20 becomes 246.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0xfffff614.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = (encryptedStrings[slot] ?: return "").toCharArray()
      val shift = DECRYPT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        // Even and odd positions use separate keys; after each character the key is rotated right
        // by 3 within eight bits and xored with the decoded character, so 1 becomes 32 before the
        // xor.
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }
}
