package com.jetbrains.thinclient.fileEditors

import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.util.registry.Registry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows a loading spinner on a file tab whose editors wait for the backend longer than the registry's delay. */
class ThinClientTabIconHolder(composite: EditorComposite, scope: CoroutineScope) {
  /** Whether the tab shows the spinner. */
  @Volatile
  var isLoading: Boolean = false
    private set

  /** How long a tab waits, in milliseconds, before it shows the spinner. */
  val delayFromRegistry: Long
    get() = Registry.intValue("thinclient.tab.loading.spinner.delay", 300).toLong()

  fun setLoadingSpinner() {
    isLoading = true
  }

  init {
    scope.launch {
      val loadingSpinnerWaiting = launch {
        ThinClientTabIconHolderLoadingSpinnerWaiting(this@ThinClientTabIconHolder)()
        ThinClientTabIconHolderSetLoadingSpinner(this@ThinClientTabIconHolder)()
      }
      ThinClientTabIconHolderIconProcessingWaiting(composite)()
      ThinClientTabIconHolderCancelLoadingSpinnerWaiting(loadingSpinnerWaiting)()
      isLoading = false
    }
  }

  companion object {
    private val TOKEN = Any()

    /** Obfuscator guard: a token is the normal path. */
    fun guardToken(): Any? = TOKEN
  }
}
