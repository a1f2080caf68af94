// Stand-in for the IDE host: com.intellij.openapi.rd.util, plain, called members only.
package com.intellij.openapi.rd.util

import com.intellij.openapi.components.ComponentManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Ends when the project or application is disposed. */
val ComponentManager.lifetime: Lifetime
  get() = disposeLifetime

/** Runs [handler] as a coroutine for each value while the lifetime lasts. */
fun <T> ISource<T>.adviseSuspendPreserveClientId(
  lifetime: Lifetime,
  context: CoroutineContext = EmptyCoroutineContext,
  handler: suspend CoroutineScope.(T) -> Unit,
) {
  advise(lifetime) { value -> lifetime.launch(context) { handler(value) } }
}
