// Stand-in for the IDE host: com.intellij.codeWithMe, plain, called members only.
package com.intellij.codeWithMe

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** The client on whose behalf a coroutine runs. */
class ClientIdContextElement(val clientId: ClientId) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<ClientIdContextElement>
}

fun ClientId.asContextElement(): CoroutineContext.Element = ClientIdContextElement(this)
