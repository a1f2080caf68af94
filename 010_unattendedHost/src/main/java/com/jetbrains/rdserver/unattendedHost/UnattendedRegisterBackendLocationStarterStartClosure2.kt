/*
 * Suspending function object that exits the IDE application: not forced, with the exit treated as
 * already confirmed, and no restart.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.CoroutineScope

internal class UnattendedRegisterBackendLocationStarterStartClosure2 : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    ApplicationManager.getApplication().exit(
      false,
      true,
      false
    )
  }
}
