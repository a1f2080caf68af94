// Working replacement for the rd library: com.jetbrains.rd.util.threading.coroutines, called members only.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Runs [action] in a scope that is cancelled when [lifetime] ends. */
suspend fun lifetimedCoroutineScope(lifetime: Lifetime, action: suspend CoroutineScope.() -> Unit) {
  coroutineScope {
    val job = coroutineContext[kotlinx.coroutines.Job]!!
    lifetime.onTermination { job.cancel() }
    action()
  }
}
