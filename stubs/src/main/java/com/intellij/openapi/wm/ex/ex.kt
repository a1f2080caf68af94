// Stand-in for the IDE host: com.intellij.openapi.wm.ex, plain, called members only.
package com.intellij.openapi.wm.ex

import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.util.messages.Topic

interface ToolWindowEx : ToolWindow {
  val decorator: InternalDecorator?
}

interface ToolWindowManagerListener {
  fun toolWindowShown(toolWindow: ToolWindow)

  companion object {
    @JvmField
    val TOPIC: Topic<ToolWindowManagerListener> = Topic("tool windows", ToolWindowManagerListener::class.java)
  }
}
