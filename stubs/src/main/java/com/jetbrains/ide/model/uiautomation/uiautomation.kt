// Stand-in for the rd protocol model: com.jetbrains.ide.model.uiautomation, plain data holders, called members only.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import java.awt.Color

enum class BeFontStyle { MONOSPACE }

enum class BeScrollbarPolicy { VERTICAL }

enum class BeSizingType { Fit, Fill }

enum class ValidationStates { validationPassed, validationWarning, validationError }

enum class ValidationStyle { Border, InnerBorder }

enum class ControlVisibility { Visible, Hidden, Collapsed }

enum class BeScrollSettings { AUTOSCROLL_TO_SELECTION }

class ValidationResult(val state: ValidationStates)

/** How a dialog or popup on the frontend ended. */
enum class DialogResult { OK, CANCEL, CLOSE }

/** Names a control of the frontend's UI. */
data class UIElementId(val id: String)

abstract class BeControlSize

/** The size that the control's content asks for. */
class BeControlSizeDefault : BeControlSize()

class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()

/** Left, top, right and bottom space around a control. */
data class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

abstract class BeBorder

class BeEmptyBorder : BeBorder()

class BeTitledBorder(val title: String, val indent: Int, val margin: BeMargin) : BeBorder()

/** A control of a UI that the frontend draws: its state, margin (left, top, right, bottom), sizes, border and text style. */
open class BeControl : RdBindableBase() {
  val visible: IProperty<ControlVisibility> = Property(ControlVisibility.Visible)
  val enabled: IProperty<Boolean> = Property(true)
  val focusable: IProperty<Boolean> = Property(true)
  val tooltip: IProperty<String?> = Property(null)
  val controlId: IProperty<String> = Property("")
  val dataId: IProperty<Int?> = Property(null)
  val validationResult: IProperty<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
  var margin: List<Int> = listOf(0, 0, 0, 0)
  var minSize: Int? = null
  var maxSize: Int? = null
  var minHeight: Int? = null
  var maxHeight: Int? = null
  var preferredSize: Pair<Int, Int>? = null
  var border: BeBorder? = null
  var textStyle: BeFontStyle? = null
}

/** A control with text; [shortcutIndex] marks its mnemonic. */
abstract class BeAbstractText : BeControl() {
  val shortcutIndex: IProperty<Int> = Property(-1)
}

class BeLabel(val multiline: Boolean = false) : BeAbstractText() {
  val text: IProperty<String> = Property("")
}

/** Text with its own foreground. */
class RichTextModel(val text: String, val foreground: Color?)

class BeRichText : BeAbstractText() {
  val text: IProperty<RichTextModel> = Property(RichTextModel("", null))
}

class BeButton(val text: String, val action: () -> Unit) : BeControl()

class BeLink(val text: String, val action: () -> Unit) : BeControl()

class BeCheckbox(val text: String, val checked: IProperty<Boolean>) : BeControl()

class BeTextBox(val text: IProperty<String>) : BeControl() {
  val validation: IProperty<ValidationStates> = Property(ValidationStates.validationPassed)
  val validationStyle: IProperty<ValidationStyle> = Property(ValidationStyle.Border)
}

/** A list of controls to choose one from. */
open class BeComboBox : BeControl() {
  val values: MutableList<BeControl> = ArrayList()
  val selectedIndex: IProperty<Int> = Property(-1)
}

/** A combo box whose selection is edited in [editor]. */
class BeEditorComboBox(val editor: BeControl) : BeComboBox() {
  val validationStyle: IProperty<ValidationStyle> = Property(ValidationStyle.Border)
}

/** Rows of controls. */
class BeGrid(val rows: List<List<BeControl>>) : BeControl()

class BeScrollablePanel(val content: BeControl) : BeControl()

class BeCollapsiblePanel(val title: String, val content: BeControl, expanded: Boolean) : BeControl() {
  val isExpanded: IProperty<Boolean> = Property(expanded)
}

/** A line of a tree grid: its content and the lines under it. */
class BeTreeGridLine(val content: BeControl?) : BeControl() {
  val isSelected: IProperty<Boolean> = Property(false)
  val children: MutableList<BeTreeGridLine> = ArrayList()
}

class BeTreeGridConfiguration {
  val autoScroll: IProperty<BeScrollSettings?> = Property(null)
}

/** A tree of lines under a root that is not shown. */
class BeTreeGrid : BeControl() {
  val fakeRoot: BeTreeGridLine = BeTreeGridLine(null)
  val configuration: BeTreeGridConfiguration = BeTreeGridConfiguration()
}

/** A control with behaviour added: shortcuts and a double-click action. */
class BeBehaviorControl(val content: BeControl) : BeControl() {
  val shortcuts: MutableMap<Any, () -> Unit> = LinkedHashMap()
  var doubleClick: (() -> Unit)? = null
}

enum class BeProgressColor { Green, Yellow, Red }

/** A progress bar, drawn in its colour. */
class BeProgress : BeControl() {
  val color: IProperty<BeProgressColor> = Property(BeProgressColor.Green)
}

enum class BeToolWindowAnchor { TOP, LEFT, BOTTOM, RIGHT }

enum class BeToolWindowState { Hidden, Shown, Active }

/** A tool window of the host as a client shows it. */
class BeToolWindow(val id: String, val position: BeToolWindowAnchor, val canCloseContents: Boolean, val sideTool: Boolean) {
  val title: BeLabel = BeLabel()
  val state: IProperty<BeToolWindowState?> = Property(BeToolWindowState.Hidden)
}
