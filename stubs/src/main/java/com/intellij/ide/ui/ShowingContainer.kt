// Stand-in for the IDE host: com.intellij.ide.ui, plain, called members only.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import javax.swing.JComponent
import javax.swing.JPanel

/** Holds components that are shown elsewhere, so that they count as showing; one for each project and one without. */
class ShowingContainer private constructor() : JPanel() {
  fun add(component: JComponent) {
    super.add(component)
  }

  fun remove(component: JComponent) {
    super.remove(component)
  }

  companion object {
    private val containers = java.util.concurrent.ConcurrentHashMap<Any, ShowingContainer>()

    @JvmStatic
    fun getInstance(project: Project?): ShowingContainer = containers.computeIfAbsent(project ?: Unit) { ShowingContainer() }
  }
}
