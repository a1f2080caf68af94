// Stand-in for the IDE host: com.intellij.codeWithMe, plain, called members only.
package com.intellij.codeWithMe

/** Names the client (the host itself or a connected guest) on whose behalf code runs. */
data class ClientId(val value: String) {
  companion object {
    /** The host's own client. */
    @JvmStatic
    val localId: ClientId = ClientId("Host")

    internal val currentId = ThreadLocal.withInitial { localId }

    /** The client that code on this thread runs for: the host's own unless [withClientId] or a coroutine's
     * [ClientIdContextElement] says otherwise. */
    @JvmStatic
    val current: ClientId
      get() = currentId.get()

    @JvmStatic
    fun <T> withClientId(clientId: ClientId, action: () -> T): T {
      val previous = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(previous)
      }
    }

    /** The current client as a coroutine context. */
    @JvmStatic
    fun coroutineContext(): kotlin.coroutines.CoroutineContext = current.asContextElement()
  }
}
