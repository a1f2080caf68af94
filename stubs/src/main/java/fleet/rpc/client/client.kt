// Stand-in for the IDE host: fleet.rpc.client, plain, called members only.
package fleet.rpc.client

import fleet.rpc.core.RpcMessage.CallRequest
import fleet.rpc.core.RpcMessage.CallResult

/** Sees each call of the RPC client: may change its request, and checks its result. */
interface RpcInterceptor {
  suspend fun interceptCallRequest(request: CallRequest): CallRequest

  suspend fun interceptCallResult(displayName: String, result: CallResult)
}

class RpcCausalityTimeout(message: String, cause: Throwable) : RuntimeException(message, cause)
