/*
 * Filtering FlowCollector that casts each value to ConnectionEvent and passes all but
 * ConnectionEvents.NONE to the wrapped downstream collector.
 */
package com.jetbrains.thinclient.flow

import com.intellij.platform.split.connection.ConnectionEvent
import com.intellij.platform.split.connection.ConnectionEvents
import kotlinx.coroutines.flow.FlowCollector

class DistinctFlowCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that is not a ConnectionEvent, null included, makes this cast throw.
        val event = value as ConnectionEvent
        // Drops the event equal to ConnectionEvents.NONE and forwards everything else.
        if (event == ConnectionEvents.NONE) {
            return
        }

        downstream.emit(value)
    }
}
