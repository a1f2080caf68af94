// Stand-in for the IDE host: com.intellij.configurationStore.defaults, plain, called members only.
package com.intellij.configurationStore.defaults

import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

/** Restores the default settings of the application, or of a project. */
interface DefaultSettingsService {
  fun restoreDefaultSettings(project: Project?)
}

/** Restores default settings; each restore is kept with the project it was for and whether it ran on the UI thread. */
object DefaultSettingsHelper {
  val restored: MutableList<Pair<Project?, Boolean>> = CopyOnWriteArrayList()

  fun restoreDefaultSettings(project: Project?) {
    restored.add(project to javax.swing.SwingUtilities.isEventDispatchThread())
  }
}
