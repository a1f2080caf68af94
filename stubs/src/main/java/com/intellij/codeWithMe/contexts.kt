// Stand-in for the IDE host: com.intellij.codeWithMe, plain, called members only.
package com.intellij.codeWithMe

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/** The client on whose behalf a coroutine runs: [ClientId.current] while the coroutine runs. */
class ClientIdContextElement(val clientId: ClientId) : ThreadContextElement<ClientId> {
  companion object Key : CoroutineContext.Key<ClientIdContextElement>

  override val key: CoroutineContext.Key<*>
    get() = Key

  override fun updateThreadContext(context: CoroutineContext): ClientId = ClientId.current.also { ClientId.currentId.set(clientId) }

  override fun restoreThreadContext(context: CoroutineContext, oldState: ClientId) = ClientId.currentId.set(oldState)
}

fun ClientId.asContextElement(): CoroutineContext.Element = ClientIdContextElement(this)
