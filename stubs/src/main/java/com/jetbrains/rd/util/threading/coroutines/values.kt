// Working replacement for the rd library: com.jetbrains.rd.util.threading.coroutines, called members only.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.CompletableDeferred

/** Waits until the property is true (at once if it already is). */
suspend fun IPropertyView<Boolean>.nextTrueValue(): Boolean {
  val result = CompletableDeferred<Boolean>()
  val lifetime = LifetimeDefinition()
  try {
    advise(lifetime) { if (it) result.complete(true) }
    return result.await()
  }
  finally {
    lifetime.terminate()
  }
}
