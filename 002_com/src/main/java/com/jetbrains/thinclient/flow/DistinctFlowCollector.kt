package com.jetbrains.thinclient.flow

import com.intellij.platform.split.connection.V.M
import com.intellij.platform.split.connection.V.w
import kotlinx.coroutines.flow.FlowCollector

class DistinctFlowCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val event = value as M
        // Drops the event equal to w.W and forwards everything else.
        if (event == w.W) {
            return
        }

        downstream.emit(value)
    }
}
