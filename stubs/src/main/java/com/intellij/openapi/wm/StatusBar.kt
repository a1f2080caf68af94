// Stand-in for the IDE host: com.intellij.openapi.wm, plain, called members only.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

/** The status bar of a project's frame. */
interface StatusBar {
  val project: Project?
}
