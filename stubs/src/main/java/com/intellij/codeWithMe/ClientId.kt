// Stand-in for the IDE host: com.intellij.codeWithMe, plain, called members only.
package com.intellij.codeWithMe

/** Names the client (the host itself or a connected guest) on whose behalf code runs. */
data class ClientId(val value: String) {
  companion object {
    /** The host's own client. */
    @JvmStatic
    val localId: ClientId = ClientId("Host")

    /** Runs [action] for [clientId]; the host here keeps no current client, so it just runs. */
    @JvmStatic
    fun <T> withClientId(clientId: ClientId, action: () -> T): T = action()

    /** The client that code runs for, as a coroutine context; here always the host's own. */
    @JvmStatic
    fun coroutineContext(): kotlin.coroutines.CoroutineContext = localId.asContextElement()
  }
}
