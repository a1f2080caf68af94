// Stand-in for the IDE host: com.intellij.openapi.application, plain, called members only.
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs [action] as a write action on the UI thread. */
suspend fun <T> edtWriteAction(action: () -> T): T = withContext(Dispatchers.EDT) {
  var result: Result<T>? = null
  ApplicationManager.getApplication().runWriteAction { result = runCatching(action) }
  result!!.getOrThrow()
}

/** Runs [action] on the UI thread, where the host's writes may start. */
suspend fun <T> writeIntentReadAction(action: () -> T): T = withContext(Dispatchers.EDT) { action() }
