package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.impl.holder.SplitConnectionHolder
import com.jetbrains.thinclient.flow.ConnectionInfo
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** What arrives at the client for its link: a new link to connect to, or the order to disconnect. */
sealed interface LinkEvent

/** The user and the link of a new connection. */
data class ConnectionFlowArguments(val userName: String, val uri: URI)

/** Follows the events for the client's link: a new link connects, or points the running connection at it; a disconnect ends it. */
class LinkConnectionLoop(val userName: String) {
  object Disconnect : LinkEvent

  class NewConnection(val url: URI) : LinkEvent

  /** A running connection: the link it follows, and its job. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  private val terminated = CompletableDeferred<Unit>()

  /** Ends the loop. */
  fun terminate() {
    terminated.complete(Unit)
  }

  /** Handles [events] until the loop is terminated, then ends the running connection. */
  suspend fun run(events: Flow<LinkEvent>) {
    coroutineScope {
      val lastConnection = Ref.ObjectRef<ConnectionProcess?>()
      val lastLink = Ref.ObjectRef<URI?>()
      val collecting = launch { events.collect(ConnectionTrackerCollector(lastConnection, lastLink, this@LinkConnectionLoop, this@coroutineScope)) }
      terminated.await()
      collecting.cancel()
      lastConnection.element?.job?.cancel()
    }
  }

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}

/** Binds the client's connection holder to a connection process: while it runs the holder connects, after it the connection is closed. */
class ConnectionHolder {
  companion object {
    suspend fun bind(block: suspend () -> Unit) {
      try {
        block()
      }
      finally {
        SplitConnectionHolder.getInstance().reset(true)
      }
    }
  }
}
