/*
 * Captures a select-in target, a file context and a focus flag as a suspending block taking a
 * coroutine scope.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.FileSelectInContext
import com.intellij.ide.SelectInTarget
import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingSelectFromFrontendClosure2(
  private val selectInTarget: SelectInTarget,
  private val context: FileSelectInContext,
  private val requestFocus: Boolean,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The scope goes unused; only the three captured values reach selectIn.
    selectInTarget.selectIn(context, requestFocus)
  }
}
