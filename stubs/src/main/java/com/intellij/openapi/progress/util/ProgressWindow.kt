// Stand-in for the IDE host: com.intellij.openapi.progress.util, plain, called members only.
package com.intellij.openapi.progress.util

import com.intellij.openapi.application.ApplicationManager

/** A progress window; the listeners registered for [Listener] are told when one is created. */
class ProgressWindow {
  init {
    for (listener in ApplicationManager.getApplication().getExtensionList<Listener>(Listener::class.java.name)) {
      listener.progressWindowCreated(this)
    }
  }

  interface Listener {
    fun progressWindowCreated(pw: ProgressWindow)
  }
}
