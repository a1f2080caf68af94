/*
 * Tests the client causality interceptor on both sides of an RPC call. For an outgoing call
 * request, the interceptor writes into its meta either the vector clock of the database bound in
 * DbContext or the last queued frontend request of the current FrontendSession. With neither, or
 * inside WithoutCausalityContextElement, the request comes back equal to the input. For an
 * incoming call result that carries a committed clock, the interceptor waits on the Transactor in
 * the coroutine context until its clock catches up, and throws RpcCausalityTimeout if the
 * transactor's timeout passes first.
 */
package com.intellij.platform.kernel.frontend.split

import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.FrontendSession
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.thinclient.document.requests.FrontendRefreshRequest
import fleet.kernel.DB
import fleet.kernel.Transactor
import fleet.kernel.VectorClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.core.RpcMessage.CallRequest
import fleet.rpc.core.RpcMessage.CallResult
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class ClientCausalityRequestInterceptorTest {
  private val interceptor = ClientCausalityRequestInterceptor
  private val request = CallRequest("call")

  // The meta keys are hidden strings, so both entries are written under the empty key.
  private fun clockOf(meta: Map<String, *>) =
    Json.decodeFromJsonElement(CompressedVectorClock.serializer(), meta.getValue("") as kotlinx.serialization.json.JsonElement)

  @Test
  fun `a request carries the client clock unless causality is off or no database is bound`() {
    // The database clock {1 -> 5} is what the intercepted meta must decode back to.
    val db = DB(VectorClock(mapOf(1 to 5L)))
    val intercepted = DbContext.bind(db) { runBlocking { interceptor.interceptCallRequest(request) } }
    assertEquals(mapOf(1 to 5L), clockOf(intercepted.meta).clock)

    val withoutCausality = DbContext.bind(db) {
      runBlocking { withContext(WithoutCausalityContextElement) { interceptor.interceptCallRequest(request) } }
    }
    assertEquals(request, withoutCausality)
    // With no DbContext binding, the interceptor has no clock to attach, so the request is
    // returned unchanged.
    assertEquals(request, runBlocking { interceptor.interceptCallRequest(request) })
  }

  @Test
  fun `a request carries the last queued frontend request of the open session`() {
    // Makes this session the current one. The finally block clears it so that later tests see no
    // session.
    val session = FrontendSession().also { FrontendSession.current = it }
    try {
      // Before any request has been submitted there is nothing to attach, so the request passes
      // through unchanged.
      assertEquals(request, runBlocking { interceptor.interceptCallRequest(request) })
      FrontendAsyncRequestExecutor.getInstance(session).submitRequest(FrontendRefreshRequest())
      val meta = runBlocking { interceptor.interceptCallRequest(request) }.meta
      val data = Json.decodeFromJsonElement(PatchEngineSynchronizationData.serializer(), meta.getValue(""))
      assertEquals(PatchEngineSynchronizationData(0), data)
    }
    finally {
      FrontendSession.current = null
    }
  }

  @Test
  fun `a result waits for the committed clock, and times out when it does not come`() = runBlocking {
    val committed = Json.encodeToJsonElement(CompressedVectorClock.serializer(), CompressedVectorClock(mapOf(1 to 3L)))
    val result = CallResult(mapOf("" to committed))

    // The local clock {1 -> 2} is behind the committed {1 -> 3}. The launched coroutine advances
    // it after 50 ms, well inside the 5 s timeout, so interceptCallResult returns instead of
    // throwing.
    val transactor = Transactor(VectorClock(mapOf(1 to 2L)), 5.seconds)
    withContext(transactor) {
      launch { delay(50.milliseconds); transactor.clock.value = VectorClock(mapOf(1 to 3L)) }
      interceptor.interceptCallResult("call", result)
    }

    // Same gap, but with a 50 ms timeout and nothing advancing the clock, so the wait ends in
    // RpcCausalityTimeout.
    assertThrows<RpcCausalityTimeout> {
      runBlocking(Transactor(VectorClock(mapOf(1 to 2L)), 50.milliseconds)) { interceptor.interceptCallResult("call", result) }
    }
    // A result with no meta has no clock to wait for, so it returns even though no Transactor is
    // in the context.
    interceptor.interceptCallResult("call", CallResult())
  }
}
