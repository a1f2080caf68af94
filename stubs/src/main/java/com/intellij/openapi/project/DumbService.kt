// Stand-in for the IDE host: com.intellij.openapi.project, plain, called members only.
package com.intellij.openapi.project

/** Whether the project's indexes are being built; the value is held as given. */
class DumbService(private val project: Project) {
  var isDumb: Boolean = false

  companion object {
    @JvmStatic
    fun isDumb(project: Project): Boolean = project.getService(DumbService::class.java).isDumb
  }
}
