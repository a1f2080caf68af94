// Stand-in for the IDE host: com.intellij.openapi.fileEditor.impl, plain, called members only.
package com.intellij.openapi.fileEditor.impl

import kotlinx.coroutines.CompletableDeferred

/** The editors of one file tab; available once their content has arrived. */
class EditorComposite {
  private val available = CompletableDeferred<Unit>()

  fun setAvailable() {
    available.complete(Unit)
  }

  suspend fun waitForAvailable() {
    available.await()
  }
}
