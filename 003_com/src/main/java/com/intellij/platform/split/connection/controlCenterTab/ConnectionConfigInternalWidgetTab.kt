/*
 * Builds a scrollable settings tab that turns a connection widget on or off, shows ping results,
 * transport and wire state, and lets the user edit connection configuration values. getControl
 * must run first: it obtains a model from the subclass, wires its subscriptions and stores it in
 * _model. Every panel builder then reads the model through getModel(). Each panel subscribes to
 * model properties for the same lifetime, so visibility, labels and the reset link follow model
 * changes. Collapsible sections write their expanded state back into the model's componentState.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigIntProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit
import org.jetbrains.annotations.ApiStatus

/**
 * Subclasses supply the model and the transport and wire drop actions, and can append extra
 * panels. This class owns the layout and the wiring between controls and model properties.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {
  /**
   * Non-null only between the opening and closing actions of the lifetime bracket in getControl;
   * getModel() throws outside that window.
   */
  private var _model: ConnectionConfigInternalWidgetModel? = null
  /**
   * Names of componentState properties that requireReset ignores, so the values they hold never
   * make the reset link appear.
   */
  private val propertiesExpandState = arrayOf(
    decodeString(-289489848, 289493385, 61980383551112L.toInt()),
    decodeString(-289489847, 289480899, 61980383551112L.toInt()),
    decodeString(-289489846, -289473061, 61980383551112L.toInt()),
    decodeString(-289489845, -289493984, 61980383551112L.toInt()),
  )

  /**
   * Availability depends only on the application-level ConnectionConfigurationWidgetService; the
   * project argument is not consulted here.
   */
  open fun isAvailable(project: Project): Boolean {
    return service<ConnectionConfigurationWidgetService>().isAvailable()
  }

  /**
   * Called once per getControl call; the returned model is bound to the given lifetime.
   */
  abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel

  /**
   * Invoked by the buttons in the transport and wire rows of the connection state section.
   */
  abstract fun dropTransport(project: Project)
  abstract fun dropWire(project: Project)

  /**
   * Precondition: getControl has set _model and its lifetime has not ended; otherwise this fails
   * with an error.
   */
  protected fun getModel(): ConnectionConfigInternalWidgetModel = _model
                                                                  ?: error(decodeString(1817325234, -1817326836, 116133438033018L.toInt()))

  /**
   * The model is installed before any builder runs, because every builder below calls getModel()
   * while the tree is being built.
   */
  open fun getControl(lifetime: Lifetime, project: Project): BeControl {
    // The opening action runs only if the lifetime is still alive, and the closing action clears
    // _model when it terminates. If the lifetime is already dead, _model stays unset and the
    // getModel() calls below throw.
    lifetime.bracketIfAlive(
      {
        val model = getModel(lifetime, project)
        // Both subscriptions live as long as the tab's lifetime, so proxy state and wire
        // statistics keep updating the bound labels until it ends.
        model.subscribeOnProxyState(lifetime)
        model.startWireStatsUpdater(lifetime)
        _model = model
      },
      {
        // Dropping the reference keeps a terminated tab from reaching the old model.
        _model = null
      })

    // The three sub-grids are built first and kept in locals so the enabled-property subscription
    // can toggle them before they are placed in rows.
    return scrollablePanel(verticalScroll = BeScrollbarPolicy.VERTICAL) {
      val enableTogglePanel = verticalGrid {
        enableTogglePanel(lifetime)
      }

      val disabledTextPanel = verticalGrid {
        disabledTextPanel()
      }

      // Holds everything that only makes sense while the widget is enabled, in order: ping
      // section, connection state, configuration, then any subclass panels.
      val connectionPanel = verticalGrid {
        pingPanel(lifetime)
        connectionStatePanel(lifetime, project)
        connectionConfigPanel(lifetime)
        addAdditionalPanels(this, lifetime, project)
      }

      // enabledProperty is three-state; null and false both show the disabled text and hide the
      // connection panel, and only true reverses that. The two panels are therefore never visible
      // together.
      getModel().enabledProperty.advise(lifetime) {
        disabledTextPanel.setVisibility(it == null || it == false)
        connectionPanel.setVisibility(it == true)
      }

      // The previously built grids are returned from the row lambdas as the row content.
      verticalGrid {
        row {
          enableTogglePanel
        }

        row {
          disabledTextPanel
        }

        row {
          connectionPanel
        }
      }.withMargin(15, 20, 20, 20)
    }
  }

  /**
   * Extension point with an empty default; subclasses add rows to the same vertical grid after the
   * configuration section.
   */
  open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {}

  /**
   * A single row holding the enable checkbox, which is bound two-way to enabledProperty, and the
   * reset link next to it.
   */
  private fun VerticalGridBuilder.enableTogglePanel(lifetime: Lifetime) {
    row {
      verticalGrid(decodeString(-1634561032, -1634544057, 35530629886241L.toInt())) {
        // newRowChild starts a row and existingRowChild appends a cell to the row just started, so
        // the order of these calls fixes the column order.
        newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
          checkbox(PlatformSplitBundle.message(decodeString(-634546026, 634535704, 26782781520460L.toInt())), getModel().enabledProperty, lifetime)
        }

        existingRowChild(BeSizingType.Fit) {
          createResetButton(lifetime)
        }
      }
    }
  }

  /**
   * Reset is offered only while the widget service reports itself enabled and at least one
   * considered componentState property differs from its default.
   */
  private fun requireReset(): Boolean {
    return if (!service<ConnectionConfigurationWidgetService>().isEnabled) {
      false
    }
    else {
      // The filter passes only properties whose names are not in propertiesExpandState, so those
      // are left out of the comparison.
      !getModel().componentState.isEqualToDefault {
        !propertiesExpandState.contains(it.name)
      }
    }
  }

  /**
   * A custom alternative for [BaseState.isEqualToDefault].
   */
  private fun BaseState.isEqualToDefault(filter: (StoredProperty<Any>) -> Boolean = { true }): Boolean {
    // Compares the stored properties that pass the filter against their defaults; for example,
    // with filter { false } nothing is compared and the result is true.
    return this.__getProperties().filter {
      filter(it)
    }.let {
      // An empty filtered set counts as default, so requireReset then returns false.
      if (it.isEmpty()) true else it.all { property -> property.isEqualToDefault() }
    }
  }

  /**
   * Shown in place of the connection panel when enabledProperty is not true; the wider left margin
   * lines the text up under the checkbox label.
   */
  private fun VerticalGridBuilder.disabledTextPanel() {
    row {
      label(PlatformSplitBundle.message(decodeString(596332269, 596344062, 106081993583664L.toInt())))
        .withMargin(left = DISABLED_LABEL_MARGIN_LEFT)
    }
  }

  /**
   * Link visibility is recomputed from several sources: the enabled flag, both ping delay
   * properties, and every connection config property. Each handler recomputes independently, so
   * the last change to fire decides the visibility.
   */
  private fun createResetButton(lifetime: Lifetime): BeLink {
    val link = link(text = PlatformSplitBundle.message(decodeString(968151752, -968134890, 3552906113049L.toInt())),
                     lifetime = lifetime) {
      getModel().resetConfiguration()
    }

    // Hidden whenever the widget is not enabled (false or null), even if the state differs from
    // its defaults.
    getModel().enabledProperty.advise(lifetime) {
      val notDefault = it == true && requireReset()
      link.setVisibility(notDefault)
    }

    // Local helper so both ping delay properties get the same handler, bound to the link created
    // above.
    fun subscribeOnDelayChanges(lifetime: Lifetime, delay: ConnectionConfigDurationProperty) {
      delay.subscribeOnChange(lifetime) {
        // An empty delay text forces the link visible, skipping the default comparison; any other
        // text falls back to requireReset.
        link.setVisibility(if (it.value.isEmpty()) true else requireReset())
      }
    }

    subscribeOnDelayChanges(lifetime, getModel().delayPingDirectProperty)
    subscribeOnDelayChanges(lifetime, getModel().delayPingUiProperty)

    // Each configuration property change shows or hides the link by requireReset alone, without
    // the enabled check done in the enabledProperty handler.
    for (property in getModel().connectionConfigProperties) {
      property.subscribeOnChange(lifetime) {
        link.setVisibility(requireReset())
      }
    }

    // Sets the initial visibility, because the handlers above act only on later changes.
    link.setVisibility(requireReset())

    return link
  }

  /**
   * Two ping rows, direct then UI, inside a collapsible section. Its initial expansion comes from
   * componentState.pingPanelExpanded, and every toggle is written back there.
   */
  private fun VerticalGridBuilder.pingPanel(lifetime: Lifetime) {
    row {
      verticalGrid(decodeString(1571975322, -1571974555, 118491129729658L.toInt())) {
        createPingRow(lifetime, PingKind.DIRECT)
        createPingRow(lifetime, PingKind.UI)
      }
        .inCollapsiblePanel(PlatformSplitBundle.message(decodeString(1571975323, -1571955564, 118491129729658L.toInt())),
                            getModel().componentState.pingPanelExpanded)
        .apply {
          isExpanded.advise(lifetime) {
            getModel().componentState.pingPanelExpanded = it
          }
        }
    }
  }

  /**
   * Picks the ping label property and the delay property for the kind. It then lays out five cells
   * in one row: description, ping value, a caption, delay text box and unit combo box.
   */
  private fun SpanGridBuilder.createPingRow(lifetime: Lifetime, kind: PingKind) {
    val (pingProperty, delayProperty) = when (kind) {
      PingKind.DIRECT -> Pair(getModel().pingsDirectProperty, getModel().delayPingDirectProperty)
      PingKind.UI -> Pair(getModel().pingUiProperty, getModel().delayPingUiProperty)
    }

    // A delay text that is not a whole number, such as "abc" or "1.5", is replaced by an empty
    // string before the text box binds to it; "250" is left as is.
    val delayRef = if (delayProperty.value.value.toLongOrNull() == null) {
      delayProperty.value.set("")
      delayProperty
    }
    else {
      delayProperty
    }

    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(kind.description).withSubItemMargin()
    }

    existingRowChild(BeSizingType.Fit) {
      // Monospace text with a minimum width of 50 keeps the delay caption from shifting as the
      // ping value changes length.
      label(pingProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE).withMinSize(50)
        .withMargin(left = 20)
    }

    existingRowChild(BeSizingType.Fit) {
      label(PlatformSplitBundle.message(decodeString(-1290118790, -1290117022, 63796154104728L.toInt())))
        .withMargin(left = 25)
    }

    existingRowChild(BeSizingType.Fit) {
      // The text box edits delayRef.value directly, and the validation rule object is built with a
      // reference to this tab.
      textBox(delayRef.value, lifetime)
        .withValidationRule(lifetime, ConnectionConfigInternalWidgetTabCreatePingRowClosure4x1(this@ConnectionConfigInternalWidgetTab))
        .withMargin(left = 5)
    }

    existingRowChild(BeSizingType.Fit) {
      durationUnitComboBox(lifetime, delayRef)
    }
  }

  /**
   * Transport and wire rows in a collapsible section whose expanded state is kept in
   * componentState.connectionStatePanelExpanded, in the same way as the ping section.
   */
  private fun VerticalGridBuilder.connectionStatePanel(lifetime: Lifetime, project: Project) {
    row {
      verticalGrid(decodeString(1571584763, -1571584942, 20402666231832L.toInt())) {
        transportPanel(lifetime, project)
        wirePanel(lifetime, project)
      }
        .inCollapsiblePanel(PlatformSplitBundle.message(decodeString(1571584764, 1571581184, 20402666231832L.toInt())),
                            getModel().componentState.connectionStatePanelExpanded)
        .apply {
          isExpanded.advise(lifetime) {
            getModel().componentState.connectionStatePanelExpanded = it
          }
        }
    }
  }

  /**
   * One row: caption, live transport speed text, and a button that calls dropTransport for the
   * project.
   */
  private fun SpanGridBuilder.transportPanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(PlatformSplitBundle.message(decodeString(756113463, -756097092, 135820506907346L.toInt()))).withSubItemMargin()
    }
    // Fill lets the speed text take the spare width, which pushes the button to the right edge of
    // the row.
    existingRowChild(BeSizingType.Fill) {
      label(getModel().transportSpeedStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    existingRowChild(BeSizingType.Fit) {
      button(PlatformSplitBundle.message(decodeString(1333474262, 1333473354, 133368657940784L.toInt())), lifetime) {
        dropTransport(project)
      }
        .withMargin(left = SUB_ITEM_MARGIN_LEFT)
    }
  }

  /**
   * Same layout as the transport row, but it shows wireConnectionStateProperty and its button
   * calls dropWire.
   */
  private fun SpanGridBuilder.wirePanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(PlatformSplitBundle.message(decodeString(-938614059, -938627766, 39774753505330L.toInt()))).withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fit) {
      label(getModel().wireConnectionStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    existingRowChild(BeSizingType.Fit) {
      button(PlatformSplitBundle.message(decodeString(-1118454945, -1118442652, 41333646793143L.toInt())), lifetime) {
        dropWire(project)
      }
        .withMargin(left = SUB_ITEM_MARGIN_LEFT)
    }
  }

  /**
   * A collapsible section listing every entry of connectionConfigProperties, with expansion
   * persisted in componentState.connectionConfigPanelExpanded.
   */
  private fun VerticalGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    row {
      verticalGrid(decodeString(1589425344, 1589418402, 52657888466473L.toInt())) {
        connectionControlPanel(lifetime)
      }
        .inCollapsiblePanel(PlatformSplitBundle.message(decodeString(1589425347, 1589442052, 52657888466473L.toInt())),
                            getModel().componentState.connectionConfigPanelExpanded)
        .apply {
          isExpanded.advise(lifetime) {
            getModel().componentState.connectionConfigPanelExpanded = it
          }
        }
    }
  }

  /**
   * Delegates to the SpanGridBuilder overload of connectionConfigPanel; the receiver type chooses
   * that overload rather than the VerticalGridBuilder one above.
   */
  private fun SpanGridBuilder.connectionControlPanel(lifetime: Lifetime) {
    connectionConfigPanel(lifetime)
  }

  /**
   * Rows appear in the order of connectionConfigProperties, one row per property.
   */
  private fun SpanGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    for (property in getModel().connectionConfigProperties) {
      addConnectionConfigProperty(lifetime, property)
    }
  }

  /**
   * Each row has a name label, a text box bound to the property's text, and a third cell chosen by
   * the property's runtime type.
   */
  private fun SpanGridBuilder.addConnectionConfigProperty(lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(property.name)
        .withSubItemMargin()
    }

    // A text that does not parse as a Long is cleared to an empty string before binding, as in
    // createPingRow.
    val defaultValue = property.value.value.toLongOrNull()
    val delayRef = if (defaultValue == null) {
      property.value.set("")
      property
    }
    else {
      property
    }

    existingRowChild(BeSizingType.Fit) {
      textBox(delayRef.value, lifetime)
        .withValidationRule(lifetime, ConnectionConfigInternalWidgetTabAddConnectionConfigPropertyClosure2x1(this@ConnectionConfigInternalWidgetTab))
        .withMargin(left = SUB_ITEM_MARGIN_LEFT / 2)
    }

    // Duration properties get a unit combo box and int properties a fixed label showing their
    // suffix. Any other ConnectionConfigProperty subtype fails with an error while the tab is
    // being built.
    val otherControl = when (delayRef) {
      is ConnectionConfigDurationProperty -> durationUnitComboBox(lifetime, delayRef)
      is ConnectionConfigIntProperty -> {
        label(Property(delayRef.suffix), lifetime)
      }
      else -> error(decodeString(2103829001, -2103807084, 134357270773979L.toInt()))
    }

    existingRowChild(BeSizingType.Fit) {
      otherControl.withMargin(left = SUB_ITEM_MARGIN_LEFT / 4)
    }
  }

  /**
   * Parses as Int: "12" and "0" pass, "-3" fails with the negative-value message, and "abc", "" or
   * a value beyond Int range fails with the not-a-number message.
   */
  internal fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
    val delay = valueString.toIntOrNull()
    return when {
      delay == null -> ValidationCheckResult(decodeString(-97628574, 97640155, 64067929533617L.toInt()))
      delay < 0 -> {
        ValidationCheckResult(decodeString(-97628571, -97641408, 64067929533617L.toInt()))
      }
      else -> ValidationCheckResult(validationState = ValidationStates.validationPassed)
    }
  }

  /**
   * Shared left indent for nested captions; subclasses can apply it to controls in their
   * additional panels.
   */
  protected fun BeControl.withSubItemMargin(): BeControl = withMargin(left = SUB_ITEM_MARGIN_LEFT)

  /**
   * Two-way binding to the property's unit, offering only
   * ConnectionConfigInternalWidgetModel.durationUnitValues, with each entry rendered through
   * shorten().
   */
  private fun durationUnitComboBox(lifetime: Lifetime, delayProperty: ConnectionConfigDurationProperty): BeControl {
    return combobox(delayProperty.unit, lifetime, ConnectionConfigInternalWidgetModel.durationUnitValues) {
      label(it.shorten())
    }
      .withMargin(left = SUB_ITEM_MARGIN_LEFT / 4)
      .withMaxSize(150)
  }

  /**
   * MILLISECONDS gets its own short label; every other unit is shown by its enum name, for example
   * SECONDS.
   */
  @NlsSafe
  private fun DurationUnit.shorten(): String {
    return if (this == DurationUnit.MILLISECONDS) decodeString(2072121736, 2072119453, 138519062393694L.toInt()) else name
  }

  companion object {
    /**
     * SUB_ITEM_MARGIN_LEFT is also used halved (10) and quartered (5) for the cells after a
     * property's name.
     */
    private const val SUB_ITEM_MARGIN_LEFT: Int = 20
    private const val DISABLED_LABEL_MARGIN_LEFT: Int = 27

    /**
     * Filled once when the companion is initialised. The second unpackStrings call starts at the
     * index returned by the first, so both batches share the 44 slots without overlap.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(44).also { table ->
      val count = unpackStrings(table, 0, "", 17, 79)
      unpackStrings(table, count, "", 73, 52)
    }
    /**
     * Cache parallel to encodedStrings; decodeString fills a slot on first use and returns the
     * cached string afterwards.
     */
    private val decodedStrings = arrayOfNulls<String>(44)

    // Splits the packed text into chunks; every chunk after the first is preceded by a char holding its length.
    private fun unpackStrings(table: Array<String?>, start: Int, packed: String, firstLength: Int, key: Int): Int {
      // An empty packed text adds no entries, and start is returned unchanged.
      if (packed.isEmpty()) return start
      var count = start
      var chunkLength = firstLength
      // Starts at -1 so the increment at the top of the loop lands on 0 for the first chunk, which
      // has no length character in front of it.
      var position = -1
      while (true) {
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          // The mask repeats every seven characters, so characters 0 and 7 of a chunk are combined
          // with the same value.
          val mask = when (i % 7) {
            0 -> 15
            1 -> 16
            2 -> 73
            3 -> 83
            4 -> 57
            5 -> 95
            else -> 69
          }
          // Each character is XORed with key XOR mask; both are below 128, so only the low seven
          // bits of a character can change.
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
        }
        table[count++] = String(chars).intern()
        position += chunkLength
        if (position >= packed.length) {
          return count
        }
        // The character at the current position gives the next chunk's length, and the loop's
        // increment then skips past it.
        chunkLength = packed[position].code
      }
    }
  }

  /**
   * Resolves a table index from code and seed, and decodes that entry once before caching it. Each
   * call site passes its own three constants.
   */
  private fun decodeString(code: Int, offset: Int, seed: Int): String {
    var code = code
    var offset = offset
    // Kotlin's infix xor and and share one precedence and apply left to right, so this is ((code
    // xor seed) xor 8896) and 65535. The result must fall below 44 or the array access throws.
    code = code xor seed xor 8896 and 65535
    // Only the first call for an index does the decoding work; later calls skip straight to the
    // cached value.
    if (decodedStrings[code] == null) {
      // A null table entry makes the call return an empty string without filling the cache.
      val array = (encodedStrings[code] ?: return "").toCharArray()
      // The lookup key comes from the low byte of the entry's first character, taken before any
      // character is changed.
      val key = when (array[0].code and 255) {
        0 -> 192
        1 -> 117
        2 -> 183
        3 -> 29
        4 -> 247
        5 -> 72
        6 -> 82
        7 -> 152
        8 -> 175
        9 -> 39
        10 -> 222
        11 -> 102
        12 -> 24
        13 -> 107
        14 -> 96
        15 -> 208
        16 -> 94
        17 -> 127
        18 -> 170
        19 -> 248
        20 -> 47
        21 -> 166
        22 -> 49
        23 -> 206
        24 -> 2
        25 -> 207
        26 -> 36
        27 -> 60
        28 -> 22
        29 -> 129
        30 -> 185
        31 -> 140
        32 -> 159
        33 -> 7
        34 -> 27
        35 -> 14
        36 -> 54
        37 -> 44
        38 -> 150
        39 -> 254
        40 -> 115
        41 -> 118
        42 -> 173
        43 -> 230
        44 -> 78
        45 -> 253
        46 -> 223
        47 -> 80
        48 -> 241
        49 -> 158
        50 -> 239
        51 -> 240
        52 -> 103
        53 -> 201
        54 -> 121
        55 -> 197
        56 -> 50
        57 -> 62
        58 -> 199
        59 -> 11
        60 -> 154
        61 -> 93
        62 -> 67
        63 -> 23
        64 -> 224
        65 -> 69
        66 -> 20
        67 -> 97
        68 -> 162
        69 -> 45
        70 -> 30
        71 -> 245
        72 -> 38
        73 -> 143
        74 -> 216
        75 -> 181
        76 -> 164
        77 -> 141
        78 -> 219
        79 -> 147
        80 -> 193
        81 -> 200
        82 -> 18
        83 -> 21
        84 -> 12
        85 -> 174
        86 -> 196
        87 -> 238
        88 -> 236
        89 -> 5
        90 -> 244
        91 -> 227
        92 -> 34
        93 -> 209
        94 -> 109
        95 -> 151
        96 -> 43
        97 -> 203
        98 -> 242
        99 -> 40
        100 -> 13
        101 -> 56
        102 -> 84
        103 -> 81
        104 -> 157
        105 -> 169
        106 -> 133
        107 -> 252
        108 -> 59
        109 -> 25
        110 -> 180
        111 -> 108
        112 -> 101
        113 -> 73
        114 -> 66
        115 -> 99
        116 -> 139
        117 -> 8
        118 -> 218
        119 -> 28
        120 -> 98
        121 -> 202
        122 -> 149
        123 -> 246
        124 -> 210
        125 -> 153
        126 -> 250
        127 -> 4
        128 -> 32
        129 -> 130
        130 -> 89
        131 -> 235
        132 -> 35
        133 -> 138
        134 -> 176
        135 -> 172
        136 -> 137
        137 -> 184
        138 -> 74
        139 -> 76
        140 -> 53
        141 -> 17
        142 -> 100
        143 -> 112
        144 -> 155
        145 -> 33
        146 -> 221
        147 -> 126
        148 -> 231
        149 -> 123
        150 -> 179
        151 -> 106
        152 -> 234
        153 -> 110
        154 -> 79
        155 -> 237
        156 -> 85
        157 -> 87
        158 -> 105
        159 -> 1
        160 -> 3
        161 -> 42
        162 -> 135
        163 -> 145
        164 -> 58
        165 -> 64
        166 -> 41
        167 -> 217
        168 -> 61
        169 -> 134
        170 -> 86
        171 -> 6
        172 -> 220
        173 -> 128
        174 -> 122
        175 -> 113
        176 -> 132
        177 -> 148
        178 -> 16
        179 -> 178
        180 -> 161
        181 -> 232
        182 -> 52
        183 -> 213
        184 -> 10
        185 -> 243
        186 -> 114
        187 -> 228
        188 -> 9
        189 -> 63
        190 -> 75
        191 -> 136
        192 -> 187
        193 -> 88
        194 -> 255
        195 -> 120
        196 -> 91
        197 -> 65
        198 -> 119
        199 -> 229
        200 -> 225
        201 -> 251
        202 -> 160
        203 -> 215
        204 -> 165
        205 -> 204
        206 -> 182
        207 -> 212
        208 -> 144
        209 -> 163
        210 -> 51
        211 -> 90
        212 -> 92
        213 -> 124
        214 -> 233
        215 -> 190
        216 -> 19
        217 -> 116
        218 -> 31
        219 -> 226
        220 -> 198
        221 -> 55
        222 -> 26
        223 -> 37
        224 -> 211
        225 -> 186
        226 -> 191
        227 -> 77
        228 -> 46
        229 -> 214
        230 -> 131
        231 -> 111
        232 -> 167
        233 -> 249
        234 -> 68
        235 -> 168
        236 -> 156
        237 -> 0
        238 -> 195
        239 -> 188
        240 -> 15
        241 -> 104
        242 -> 70
        243 -> 171
        244 -> 95
        245 -> 83
        246 -> 177
        247 -> 125
        248 -> 71
        249 -> 146
        250 -> 57
        251 -> 48
        252 -> 194
        253 -> 142
        254 -> 189
        else -> 205
      }
      // The low byte of offset XOR seed seeds the key for even positions, and bits 8 to 15 seed
      // the key for odd positions.
      offset = offset xor seed
      var evenKey = (offset and 255) - key
      if (evenKey < 0) {
        evenKey += 256
      }
      // Each seed byte has the lookup key subtracted and wraps into 0 to 255. For example, a byte
      // of 10 with key 30 gives -20 + 256 = 236.
      var oddKey = (offset and 65535).ushr(8) - key
      if (oddKey < 0) {
        oddKey += 256
      }
      var i = 0
      while (i < array.size) {
        if (i % 2 == 0) {
          array[i] = (array[i].code xor evenKey).toChar()
          // The key is rotated right by three within eight bits and mixed with the character just
          // decoded. Every later character at the same parity therefore depends on all earlier
          // ones.
          evenKey = evenKey.ushr(3) or (evenKey shl 5) xor array[i].code and 255
        }
        else {
          array[i] = (array[i].code xor oddKey).toChar()
          oddKey = oddKey.ushr(3) or (oddKey shl 5) xor array[i].code and 255
        }
        i++
      }

      // Interning makes repeated calls share one String instance for each index.
      decodedStrings[code] = String(array).intern()
    }

    return decodedStrings[code]!!
  }
}
