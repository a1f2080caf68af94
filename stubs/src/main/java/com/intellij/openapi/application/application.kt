// Stand-in for the IDE host: com.intellij.openapi.application, plain, called members only.
package com.intellij.openapi.application

/** Runs the block now on the UI thread, or later when called from another thread. */
fun runInEdt(runnable: () -> Unit) {
  val app = ApplicationManager.getApplication()
  if (app.isDispatchThread) runnable() else app.invokeLater(runnable)
}
