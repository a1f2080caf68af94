// Stand-in for the rd UI DSL: com.jetbrains.rd.ui.bedsl.dsl, plain, called members only.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.flowInto

/** Collects rows of controls. */
open class VerticalGridBuilder {
  internal val rows = ArrayList<MutableList<BeControl>>()

  fun row(init: () -> BeControl) {
    rows.add(mutableListOf(init()))
  }
}

/** Collects rows whose cells are added one by one. */
class SpanGridBuilder : VerticalGridBuilder() {
  /**
   * Here and in existingRowChild, the sizing types are ignored in this stub, unlike the library,
   * which sizes the cells by them.
   */
  fun newRowChild(horizontal: BeSizingType, vertical: BeSizingType, init: () -> BeControl) {
    rows.add(mutableListOf(init()))
  }

  fun existingRowChild(horizontal: BeSizingType, init: () -> BeControl) {
    rows.last().add(init())
  }
}

fun verticalGrid(id: String = "", init: SpanGridBuilder.() -> Unit): BeGrid = BeGrid(SpanGridBuilder().apply(init).rows)

/**
 * The scrollbar policy is ignored in this stub, unlike the library, which applies it to the panel.
 */
fun scrollablePanel(verticalScroll: BeScrollbarPolicy, init: () -> BeControl): BeScrollablePanel = BeScrollablePanel(init())

fun label(text: String): BeLabel = BeLabel().apply { this.text.set(text) }

fun label(text: IPropertyView<String>, lifetime: Lifetime): BeLabel = BeLabel().apply { text.flowInto(lifetime, this.text) }

fun checkbox(text: String, checked: IProperty<Boolean>, lifetime: Lifetime): BeCheckbox = BeCheckbox(text, checked)

fun textBox(text: IProperty<String>, lifetime: Lifetime): BeTextBox = BeTextBox(text)

/** A combo box of [values] whose selection follows [selected] both ways. */
fun <T> combobox(selected: IProperty<T>, lifetime: Lifetime, values: List<T>, presentation: (T) -> BeControl): BeComboBox =
  BeComboBox().apply {
    this.values.addAll(values.map(presentation))
    selected.advise(lifetime) { selectedIndex.set(values.indexOf(it)) }
    selectedIndex.change.advise(lifetime) { if (it in values.indices && selected.value != values[it]) selected.set(values[it]) }
  }

/** A combo box of [values] showing [selected] first; a choice on the frontend calls [onSelect]. */
fun <T> combobox(lifetime: Lifetime, values: List<T>, selected: T, id: String, onSelect: (T) -> Unit, presentation: (T) -> BeControl): BeComboBox =
  BeComboBox().apply {
    controlId.set(id)
    this.values.addAll(values.map(presentation))
    selectedIndex.set(values.indexOf(selected))
    selectedIndex.change.advise(lifetime) { if (it in values.indices) onSelect(values[it]) }
  }

/** Checks the text with [rule] now and on each change. */
fun BeTextBox.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): BeTextBox {
  text.advise(lifetime) { validation.set(rule(it).validationState) }
  return this
}

fun <T : BeControl> T.withMargin(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0): T = apply { margin = listOf(left, top, right, bottom) }

fun <T : BeControl> T.withCustomTextStyle(style: BeFontStyle): T = apply { textStyle = style }

fun <T : BeControl> T.withMinSize(size: Int): T = apply { minSize = size }

fun <T : BeControl> T.withMaxSize(size: Int): T = apply { maxSize = size }

fun BeControl.withMargin(margin: BeMargin): BeControl = apply { this.margin = listOf(margin.left, margin.top, margin.right, margin.bottom) }

fun BeControl.withBorder(border: BeBorder): BeControl = apply { this.border = border }

fun BeControl.withMinSize(width: Int, height: Int): BeControl = apply { minSize = width; minHeight = height }

fun BeControl.withMaxSize(width: Int, height: Int): BeControl = apply { maxSize = width; maxHeight = height }

fun BeControl.withPreferredSize(width: Int, height: Int): BeControl = apply { preferredSize = width to height }

/** The text of a title as the frontend shows it. */
fun CharSequence.getText(): String = toString()
