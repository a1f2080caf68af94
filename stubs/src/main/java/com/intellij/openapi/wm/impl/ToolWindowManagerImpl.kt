// Stand-in for the IDE host: com.intellij.openapi.wm.impl, plain, called members only.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager

/** The project's tool window manager; activating a window shows it. */
open class ToolWindowManagerImpl(project: Project) : ToolWindowManager(project) {
  open fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    getToolWindow(id)?.show(runnable)
  }
}
