// Stand-in for the IDE host: com.intellij.openapi.application, plain, called members only.
package com.intellij.openapi.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Runs the block now on the UI thread, or later when called from another thread. */
fun runInEdt(runnable: () -> Unit) {
  val app = ApplicationManager.getApplication()
  if (app.isDispatchThread) runnable() else app.invokeLater(runnable)
}

/** Runs coroutines on the UI thread. */
@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineContext
  get() = EdtDispatcher

private object EdtDispatcher : CoroutineDispatcher() {
  override fun isDispatchNeeded(context: CoroutineContext): Boolean = !ApplicationManager.getApplication().isDispatchThread

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    ApplicationManager.getApplication().invokeLater(block)
  }
}

/** Which modal dialogs a task may run under; this host's UI thread runs every task under any of them. */
class ModalityState private constructor() {
  companion object {
    private val ANY = ModalityState()

    @JvmStatic
    fun any(): ModalityState = ANY

    @JvmStatic
    fun nonModal(): ModalityState = ANY

    @JvmStatic
    fun current(): ModalityState = ANY
  }

  fun accepts(state: ModalityState): Boolean = true
}

/** The modality as a coroutine context; the UI dispatcher here does not read it. */
@Suppress("UnusedReceiverParameter")
fun ModalityState.asContextElement(): CoroutineContext = EmptyCoroutineContext
