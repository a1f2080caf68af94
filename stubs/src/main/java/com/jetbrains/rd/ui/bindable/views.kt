// Stand-in for the IDE host: com.jetbrains.rd.ui.bindable, plain, called members only.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/** The Swing view of a control of the backend, kept in step with it while the lifetime lasts: a label's text, else an empty panel. */
fun BeControl.getView(lifetime: Lifetime): JComponent = when (this) {
  is BeLabel -> JLabel().also { label -> text.advise(lifetime) { label.text = it } }
  else -> JPanel()
}
