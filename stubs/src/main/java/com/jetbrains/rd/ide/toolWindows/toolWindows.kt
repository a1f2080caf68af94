// Working replacement for the rd library: com.jetbrains.rd.ide.toolWindows, called members only.
package com.jetbrains.rd.ide.toolWindows

import com.intellij.openapi.wm.ToolWindowAnchor
import com.jetbrains.ide.model.uiautomation.BeToolWindowAnchor

fun toIdeaAnchor(anchor: BeToolWindowAnchor): ToolWindowAnchor = ToolWindowAnchor.valueOf(anchor.name)
