// Stand-in for the IDE host: org.jetbrains.concurrency, plain, called members only.
package org.jetbrains.concurrency

/** A result that is ready, or an error; its state is fixed when it is made. */
class Promise<T> private constructor(val state: State, val result: T?) {
  enum class State { SUCCEEDED, REJECTED }

  fun onSuccess(handler: java.util.function.Consumer<in T?>): Promise<T> = apply { if (state == State.SUCCEEDED) handler.accept(result) }

  fun onError(handler: java.util.function.Consumer<Throwable>): Promise<T> =
    apply { if (state == State.REJECTED) handler.accept(IllegalStateException("rejected")) }

  companion object {
    internal fun <T> of(state: State, result: T?) = Promise(state, result)
  }
}

object Promises {
  @JvmStatic
  fun <T> resolvedPromise(result: T?): Promise<T> = Promise.of(Promise.State.SUCCEEDED, result)

  @JvmStatic
  fun <T> rejectedPromise(): Promise<T> = Promise.of(Promise.State.REJECTED, null)

  @JvmStatic
  fun <T> cancelledPromise(): Promise<T> = rejectedPromise()
}
