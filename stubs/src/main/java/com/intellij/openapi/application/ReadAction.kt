// Stand-in for the IDE host: com.intellij.openapi.application, plain, called members only.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

/** A computation that runs in the background and is dropped once it expires; its result may be handed to the UI thread. */
class NonBlockingReadAction<T> internal constructor(private val task: Callable<T>) {
  private var expired: () -> Boolean = { false }
  private var finish: ((T) -> Unit)? = null

  fun expireWhen(condition: () -> Boolean): NonBlockingReadAction<T> = apply { expired = condition }

  fun withDocumentsCommitted(@Suppress("UNUSED_PARAMETER") project: Project): NonBlockingReadAction<T> = this

  fun finishOnUiThread(@Suppress("UNUSED_PARAMETER") modality: ModalityState, consumer: (T) -> Unit): NonBlockingReadAction<T> =
    apply { finish = consumer }

  fun submit(executor: Executor): Future<T?> = FutureTask {
    if (expired()) return@FutureTask null
    val result = task.call()
    finish?.let { consumer -> ApplicationManager.getApplication().invokeLater { if (!expired()) consumer(result) } }
    result
  }.also(executor::execute)
}

object ReadAction {
  @JvmStatic
  fun <T> nonBlocking(task: Callable<T>): NonBlockingReadAction<T> = NonBlockingReadAction(task)
}
