package com.jetbrains.thinclient.flow

// Forwards every value of the session's model flow to the connection manager.
internal class FlowCollectionCoroutine(
    private val service: ClientSession,
    private val sink: ConnectionManager
) {
    suspend fun run() {
        val flow = service.model().updates().asFlow()
        flow.collect(FlowEventCollector(
            sink
        ))
    }
}
