// Stand-in for the IDE host: com.intellij.openapi.actionSystem.impl, plain, called members only.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project

/** Data contexts built from given values. */
object SimpleDataContext {
  /** A context that holds the project, and nothing else. */
  @JvmStatic
  fun getProjectContext(project: Project): DataContext = DataContext { if (it == CommonDataKeys.PROJECT.name) project else null }
}
