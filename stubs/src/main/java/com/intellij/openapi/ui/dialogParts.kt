// Stand-in for the IDE host: com.intellij.openapi.ui, plain, called members only.
package com.intellij.openapi.ui

import java.awt.BorderLayout
import javax.swing.JButton
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTextField

/** Builds a dialog from its parts; show() gives its exit code: this host draws no dialog, so nobody answers it and it ends cancelled. */
open class DialogBuilder {
  private var centerPanel: JComponent? = null
  private val dialog = object : DialogWrapper() {
    override fun createCenterPanel(): JComponent? = centerPanel

    fun build() = init()
  }

  fun setCenterPanel(panel: JComponent) {
    centerPanel = panel
  }

  fun setTitle(title: String) = dialog.setTitle(title)

  fun addOkAction(): ActionDescriptor = ActionDescriptor()

  fun addCancelAction(): ActionDescriptor = ActionDescriptor()

  fun show(): Int {
    dialog.build()
    dialog.show()
    return dialog.exitCode
  }

  /** A button of the dialog. */
  class ActionDescriptor {
    val button = JButton()

    fun setText(text: String) {
      button.text = text
    }
  }
}

/** A panel of the UI DSL: [apply] writes its components' values into their bound properties. */
class DialogPanel : JPanel() {
  internal val applyCallbacks = ArrayList<() -> Unit>()

  fun apply() = applyCallbacks.forEach { it() }
}

/** A text field with a button that browses for a file. */
class TextFieldWithBrowseButton : JPanel(BorderLayout()) {
  val textField = JTextField()

  var text: String
    get() = textField.text
    set(value) {
      textField.text = value
    }

  init {
    add(textField, BorderLayout.CENTER)
    add(JButton("..."), BorderLayout.EAST)
  }
}

class ComboBox<T>(items: Array<T>) : JComboBox<T>(items)
