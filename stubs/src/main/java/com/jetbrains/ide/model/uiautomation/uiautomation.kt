// Stand-in for the rd protocol model: com.jetbrains.ide.model.uiautomation, plain data holders, called members only.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

enum class BeFontStyle { MONOSPACE }

enum class BeScrollbarPolicy { VERTICAL }

enum class BeSizingType { Fit, Fill }

enum class ValidationStates { validationPassed, validationError }

/** A control of a UI that the frontend draws: its visibility, margin (left, top, right, bottom), sizes and text style. */
open class BeControl {
  val visible: IProperty<Boolean> = Property(true)
  var margin: List<Int> = listOf(0, 0, 0, 0)
  var minSize: Int? = null
  var maxSize: Int? = null
  var textStyle: BeFontStyle? = null
}

class BeLabel(val text: IPropertyView<String>) : BeControl()

class BeButton(val text: String, val action: () -> Unit) : BeControl()

class BeLink(val text: String, val action: () -> Unit) : BeControl()

class BeCheckbox(val text: String, val checked: IProperty<Boolean>) : BeControl()

class BeTextBox(val text: IProperty<String>) : BeControl() {
  val validation: IProperty<ValidationStates> = Property(ValidationStates.validationPassed)
}

class BeComboBox<T>(val selected: IProperty<T>, val items: List<BeControl>) : BeControl()

/** Rows of controls. */
class BeGrid(val rows: List<List<BeControl>>) : BeControl()

class BeScrollablePanel(val content: BeControl) : BeControl()

class BeCollapsiblePanel(val title: String, val content: BeControl, expanded: Boolean) : BeControl() {
  val isExpanded: IProperty<Boolean> = Property(expanded)
}
