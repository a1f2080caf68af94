// Working replacement for the rd library: com.jetbrains.rd.framework.impl, called members only.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The pending result of a call, set once by the side that answers it. */
class RdTask<T> {
  private val result = CompletableDeferred<T>()

  fun set(value: T) {
    result.complete(value)
  }

  suspend fun await(): T = result.await()

  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().apply { set(value) }
  }
}

/** A call that one side answers with its handler and the other side starts, waiting for the answer. */
class RdCall<TReq, TRes> {
  private val handler = CompletableDeferred<suspend (Lifetime, TReq) -> TRes>()

  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler.complete { lifetime, request -> handler(lifetime, request).await() }
  }

  /** Answers with [handler], run on [handlerScheduler]. */
  fun set(cancellationScheduler: IScheduler?, handlerScheduler: IScheduler, handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler.complete { lifetime, request ->
      val task = CompletableDeferred<RdTask<TRes>>()
      handlerScheduler.queue { task.completeWith(runCatching { handler(lifetime, request) }) }
      task.await().await()
    }
  }

  fun setSuspend(handler: suspend (Lifetime, TReq) -> TRes) {
    this.handler.complete(handler)
  }

  /** Asks the answering side without waiting for the answer; the call is cancelled when [lifetime] ends. */
  fun start(lifetime: Lifetime, request: TReq) {
    lifetime.coroutineScope.launch { startSuspending(request) }
  }

  /** Asks the answering side for the caller's [lifetime]: the call is cancelled when it ends. */
  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes = withContext(lifetime.coroutineScope.coroutineContext) {
    startSuspending(request)
  }

  /** Asks the answering side, once it has set its handler; the call's lifetime ends once the answer is in or the caller is cancelled. */
  suspend fun startSuspending(request: TReq): TRes {
    val answer = handler.await()
    val lifetime = LifetimeDefinition()
    try {
      return answer(lifetime, request)
    }
    finally {
      lifetime.terminate()
    }
  }
}

/** Asks the host to repaint and runs [onSuccess] once it has. */
@Suppress("UNUSED_PARAMETER")
fun com.jetbrains.rd.ide.model.RepaintRequest.startAndAdviseSuccess(request: Unit, onSuccess: (Unit) -> Unit) {
  start()
  onSuccess(Unit)
}
