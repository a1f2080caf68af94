package com.jetbrains.thinclient.flow

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that forwards every value except [EmitStatus.NOT_TERMINATED] to [downstream].
 */
class FilteringCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value != EmitStatus.NOT_TERMINATED) {
            downstream.emit(value)
        }
    }
}
