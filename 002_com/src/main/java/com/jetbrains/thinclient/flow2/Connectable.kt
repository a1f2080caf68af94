package com.jetbrains.thinclient.flow2

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.flow.ConnectionInfo
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

/** Something that connects the client; [tag] names it in logs. */
interface Connectable {
  val tag: String

  suspend fun connect()
}

/** Connects to the link that [flow] holds once there is one, then watches the connection and runs its session; never returns normally. */
internal suspend fun ThinClientConnector.runConnection(name: String, flow: StateFlow<ConnectionInfo?>): Nothing =
  withContext(CoroutineName(name)) {
    coroutineScope<Nothing> {
      val info = flow.filterNotNull().stateIn(this)
      val lifetime = LifetimeDefinition()
      coroutineContext[kotlinx.coroutines.Job]!!.invokeOnCompletion { lifetime.terminate() }
      connect()
      watchState(lifetime, info, this@runConnection)
      throw IllegalStateException()
    }
  }
