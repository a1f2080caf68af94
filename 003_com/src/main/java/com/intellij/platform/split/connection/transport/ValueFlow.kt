/*
 * Turns an rd property into a cold flow, so each collector gets its own subscription.
 */
package com.intellij.platform.split.connection.transport

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

/** The current value of a property and then each change of it, as a flow. */
internal class ValueFlow<T>(private val property: IPropertyView<T>) : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>) {
    // Each collect subscribes anew under a fresh lifetime. The unlimited buffer keeps trySend from
    // failing when the collector is slow.
    callbackFlow {
      val lifetime = LifetimeDefinition()
      property.advise(lifetime) { trySend(it) }
      // When collection finishes or is cancelled, the lifetime is terminated, which removes the
      // property listener.
      awaitClose { lifetime.terminate() }
    }.buffer(Channel.UNLIMITED).collect(collector)
  }
}
