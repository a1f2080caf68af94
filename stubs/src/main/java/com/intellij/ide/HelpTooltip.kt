// Stand-in for the IDE host: com.intellij.ide, plain, called members only.
package com.intellij.ide

import javax.swing.JComponent

/** A rich tooltip; this host shows it as the component's plain tooltip. */
class HelpTooltip {
  private var description: String? = null

  fun setDescription(description: String?): HelpTooltip = apply { this.description = description }

  fun installOn(component: JComponent) {
    component.toolTipText = description
  }

  companion object {
    @JvmStatic
    fun dispose(component: JComponent) {
      component.toolTipText = null
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun hide(component: JComponent) {}
  }
}
