package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.ViewableList

/** The tool windows that a client shows of the host's project. */
class ToolWindowsModel {
  val toolWindows: ViewableList<BeToolWindow> = ViewableList()
}

val Solution.toolWindowsModel: ToolWindowsModel
  get() = getOrCreateExtension("toolWindowsModel", ::ToolWindowsModel)
