// Stand-in for the IDE host: com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar, plain, called members only.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import javax.swing.JComponent

/** The background of a main-toolbar element in its state: darker while pushed, lighter while hovered, else none. */
fun getHeaderBackgroundColor(component: JComponent, state: Int): Color? = when (state) {
  ActionButtonComponent.PUSHED -> component.background?.darker()
  ActionButtonComponent.POPPED -> component.background?.brighter()
  else -> null
}
