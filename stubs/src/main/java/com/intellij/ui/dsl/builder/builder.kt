// Stand-in for the IDE host: com.intellij.ui.dsl.builder, plain, called members only.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBRadioButton
import java.awt.event.ActionEvent
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener

enum class AlignX { FILL }

enum class RightGap { SMALL }

enum class TopGap { SMALL }

/** A value that a bound component reads when the panel is built and writes when the panel is applied. */
interface MutableProperty<T> {
  fun get(): T

  fun set(value: T)
}

fun <T> MutableProperty<T>.toMutableProperty(): MutableProperty<T> = this

/** The property as one that takes null, which leaves the value as it is. */
fun <T : Any> MutableProperty<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()

  override fun set(value: T?) {
    if (value != null) this@toNullableProperty.set(value)
  }
}

/** The gaps between a panel's rows and components. */
interface SpacingConfiguration {
  val verticalComponentGap: Int
}

/** A panel's rows, one below the other. */
open class Panel internal constructor(internal val dialogPanel: DialogPanel, internal val container: JPanel) {
  internal var group: ButtonsGroup? = null

  init {
    container.layout = BoxLayout(container, BoxLayout.Y_AXIS)
  }

  fun row(label: String? = null, init: Row.() -> Unit): Row = Row(this).also { row ->
    label?.let { row.container.add(JLabel(it)) }
    row.init()
    container.add(row.container)
  }

  fun panel(init: Panel.() -> Unit): Panel = Panel(dialogPanel, JPanel()).also {
    it.group = group
    it.init()
    container.add(it.container)
  }

  /** Rows whose radio buttons are one group, bound to one value. */
  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    val buttonsGroup = ButtonsGroup(dialogPanel)
    panel {
      title?.let { container.add(JLabel(it)) }
      group = buttonsGroup
      init()
    }
    return buttonsGroup
  }

  fun customizeSpacingConfiguration(spacing: SpacingConfiguration, init: Panel.() -> Unit) {
    container.add(javax.swing.Box.createVerticalStrut(spacing.verticalComponentGap))
    init()
  }
}

/** One row of components. */
class Row internal constructor(private val panel: Panel) {
  internal val container = JPanel()

  private fun <T : JComponent> cell(component: T): Cell<T> = Cell(component, panel.dialogPanel).also { container.add(component) }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun comment(text: String): Cell<JLabel> = cell(JLabel(text))

  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  fun <T> radioButton(text: String, value: T): Cell<JBRadioButton> = cell(JBRadioButton(text)).also { panel.group?.add(it.component, value) }

  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> = cell(TextFieldWithBrowseButton())

  fun <T> comboBox(items: Collection<T>): Cell<ComboBox<T>> = cell(ComboBox(@Suppress("UNCHECKED_CAST") (items.toTypedArray<Any?>() as Array<T>)))

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text) { action(it) })

  fun topGap(gap: TopGap): Row = this
}

/** A component of a row. */
class Cell<out T : JComponent> internal constructor(val component: T, internal val dialogPanel: DialogPanel) {
  fun gap(rightGap: RightGap): Cell<T> = this

  fun align(align: AlignX): Cell<T> = this

  fun applyToComponent(task: T.() -> Unit): Cell<T> = apply { component.task() }

  /** A check that the host runs when the user confirms the dialog. */
  fun validationOnApply(validation: (T) -> ValidationInfo?): Cell<T> = this

  /** Calls [listener] on each change of the text of a text field. */
  fun onChanged(listener: (T) -> Unit): Cell<T> = apply {
    (component as? TextFieldWithBrowseButton)?.textField?.document?.addDocumentListener(object : DocumentListener {
      override fun insertUpdate(e: DocumentEvent) = listener(component)

      override fun removeUpdate(e: DocumentEvent) = listener(component)

      override fun changedUpdate(e: DocumentEvent) = listener(component)
    })
  }
}

fun Cell<JBRadioButton>.selected(value: Boolean): Cell<JBRadioButton> = apply { component.isSelected = value }

fun Cell<TextFieldWithBrowseButton>.bindText(property: MutableProperty<String>): Cell<TextFieldWithBrowseButton> = apply {
  component.text = property.get()
  dialogPanel.applyCallbacks += { property.set(component.text) }
}

fun <T> Cell<ComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<ComboBox<T>> = apply {
  component.selectedItem = property.get()
  @Suppress("UNCHECKED_CAST")
  dialogPanel.applyCallbacks += { property.set(component.selectedItem as T?) }
}

/** Radio buttons of which one is selected, each standing for a value. */
class ButtonsGroup internal constructor(private val dialogPanel: DialogPanel) {
  private val buttons = ButtonGroup()
  private val values = LinkedHashMap<JBRadioButton, Any?>()

  internal fun add(button: JBRadioButton, value: Any?) {
    buttons.add(button)
    values[button] = value
  }

  fun <T> bind(property: MutableProperty<T>, type: Class<T>) {
    values.entries.firstOrNull { it.value == property.get() }?.key?.isSelected = true
    dialogPanel.applyCallbacks += { values.entries.firstOrNull { it.key.isSelected }?.let { property.set(type.cast(it.value)) } }
  }
}

/** Builds a panel of rows. */
fun panel(init: Panel.() -> Unit): DialogPanel = DialogPanel().also { Panel(it, it).init() }
