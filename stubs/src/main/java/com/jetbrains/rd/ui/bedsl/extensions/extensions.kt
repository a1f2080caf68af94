// Stand-in for the rd UI DSL: com.jetbrains.rd.ui.bedsl.extensions, plain, called members only.
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ControlVisibility

fun BeControl.inCollapsiblePanel(title: String, expanded: Boolean): BeCollapsiblePanel = BeCollapsiblePanel(title, this, expanded)

fun BeControl.setVisibility(visible: Boolean) {
  this.visible.set(if (visible) ControlVisibility.Visible else ControlVisibility.Hidden)
}

private fun BeControl.children(): List<BeControl> = when (this) {
  is BeGrid -> rows.flatten()
  is BeScrollablePanel -> listOf(content)
  is BeCollapsiblePanel -> listOf(content)
  is BeBehaviorControl -> listOf(content)
  is BeComboBox -> values
  is BeTreeGrid -> fakeRoot.children
  is BeTreeGridLine -> listOfNotNull(content) + children
  else -> emptyList()
}

/** This control and all the controls inside it, depth first. */
fun BeControl.descendants(): Sequence<BeControl> = sequence {
  yield(this@descendants)
  for (child in children()) yieldAll(child.descendants())
}

inline fun <reified T : BeControl> BeControl.descendantsOfType(): Sequence<T> = descendants().filterIsInstance<T>()
