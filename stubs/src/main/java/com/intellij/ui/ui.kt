// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui

import com.intellij.openapi.util.Key
import java.awt.Color
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/** Values kept on a Swing component under a key. */
object ClientProperty {
  @JvmStatic
  fun <T> get(component: JComponent, key: Key<T>): T? {
    @Suppress("UNCHECKED_CAST")
    return component.getClientProperty(key) as T?
  }

  @JvmStatic
  fun <T> put(component: JComponent, key: Key<T>, value: T?) {
    component.putClientProperty(key, value)
  }

  @JvmStatic
  fun remove(component: JComponent, key: Key<*>) {
    component.putClientProperty(key, null)
  }
}

/** A banner with a text, a tooltip and a close button that runs the close action. */
open class EditorNotificationPanel(background: Color?) : JPanel() {
  /** What kind of news a banner brings. */
  enum class Status { Info, Success, Warning, Error }

  private val label = JLabel()
  private var closeAction: Runnable? = null

  init {
    this.background = background
    add(label)
    add(JButton("x").apply { addActionListener { closeAction?.run() } })
  }

  fun setText(text: String) {
    label.text = text
  }

  fun setCloseAction(action: Runnable) {
    closeAction = action
  }
}
