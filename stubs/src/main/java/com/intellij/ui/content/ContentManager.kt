// Stand-in for the IDE host: com.intellij.ui.content, plain, called members only.
package com.intellij.ui.content

import javax.swing.JComponent

/** The contents of a tool window, made when the window is first shown. */
class ContentManager {
  val contents: MutableList<JComponent> = ArrayList()

  fun addContent(component: JComponent) {
    contents.add(component)
  }
}
