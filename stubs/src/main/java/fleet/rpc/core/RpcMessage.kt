// Stand-in for the IDE host: fleet.rpc.core, plain, called members only.
package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

/** A message of the RPC protocol; [meta] carries entries beside the call itself. */
sealed class RpcMessage {
  abstract val meta: Map<String, JsonElement>

  data class CallRequest(val displayName: String, override val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()

  data class CallResult(override val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()
}
