// Stand-in for the IDE host: com.jetbrains.rdclient.requests, plain, called members only.
package com.jetbrains.rdclient.requests

import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rdclient.client.FrontendSession
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** A request to the backend that is sent as the model it creates. */
abstract class FrontendSimpleRequest {
  abstract fun debugDescription(): String
  abstract fun createModel(): RdRequest
}

/** Queues the requests of one session for the backend, in order, and numbers them. */
class FrontendAsyncRequestExecutor private constructor() {
  /** The models of the queued requests, oldest first. */
  val queue: MutableList<RdRequest> = CopyOnWriteArrayList()

  /** The number of the latest queued request; -1 before the first. */
  @Volatile
  var lastQueuedRequest: Long = -1L
    private set

  @Synchronized
  fun submitRequest(request: FrontendSimpleRequest) {
    queue.add(request.createModel())
    lastQueuedRequest++
  }

  companion object {
    private val executors = ConcurrentHashMap<FrontendSession, FrontendAsyncRequestExecutor>()

    fun getInstance(session: FrontendSession): FrontendAsyncRequestExecutor =
      executors.computeIfAbsent(session) { FrontendAsyncRequestExecutor() }
  }
}
