// Stand-in for the IDE host: com.intellij.openapi.wm.ex, plain, called members only.
package com.intellij.openapi.wm.ex

import com.intellij.openapi.wm.ToolWindow
import com.intellij.util.messages.Topic

interface ToolWindowManagerListener {
  fun toolWindowShown(toolWindow: ToolWindow)

  companion object {
    @JvmField
    val TOPIC: Topic<ToolWindowManagerListener> = Topic("tool windows", ToolWindowManagerListener::class.java)
  }
}
