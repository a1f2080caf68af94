/*
 * Adds causality data to outgoing RPC calls and waits on causality data from their results. On
 * each call request, the code first copies the coroutine's client clock into the request's meta
 * map, then adds the frontend session's last queued request time. On each result, it reads a
 * committed clock from the result's meta and suspends on it, turning a clock timeout into
 * RpcCausalityTimeout. Every meta key and log fragment comes from decryptString, which decodes
 * entries of encodedStrings and caches them in decodedStrings.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.clientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage.CallRequest
import fleet.rpc.core.RpcMessage.CallResult
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Properties initialize in declaration order, so encodedStrings is filled before any decryptString
 * call can read it.
 */
internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  // Strings of this object are stored encoded and decoded by index on first use.
  private val encodedStrings: Array<String?> = readEncodedStrings()
  /**
   * One lazily filled slot per entry of encodedStrings; once a slot is set, later lookups of that
   * index return the cached interned string.
   */
  private val decodedStrings: Array<String?> = arrayOfNulls(10)

  private val log: KLogger = KLoggers.logger(ClientCausalityRequestInterceptor::class)
  /**
   * The serializers are nullable, so a JSON null in meta decodes to null instead of failing.
   */
  private val clockSerializer: KSerializer<CompressedVectorClock?> = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer: KSerializer<PatchEngineSynchronizationData?> = PatchEngineSynchronizationData.serializer().nullable

  /**
   * Each step returns either the same request or a copy with one more meta entry, so either entry
   * can be present without the other.
   */
  override suspend fun interceptCallRequest(request: CallRequest): CallRequest = request.withClock().withPatchEngine()

  override suspend fun interceptCallResult(displayName: String, result: CallResult) {
    // A result with no clock entry returns at once, without waiting.
    val clockJson = result.meta[decryptString(1543345442, 1543343665, -1543351710)] ?: return
    val committedClock: CompressedVectorClock = Json.decodeFromJsonElement(clockSerializer, clockJson) ?: return
    // The check skips building the message and looking up Transactor in the context when tracing
    // is off.
    if (log.isTraceEnabled) {
      log.trace(decryptString(1543345443, -1543344224, -1543351710) + currentCoroutineContext()[Transactor] +
                decryptString(1543345440, -1543366583, -1543351710) + committedClock)
    }
    try {
      // Suspends on the committed clock from the result; a timeout there arrives as
      // TimedOutWaitingForClockException.
      committedClock.await()
    }
    catch (e: TimedOutWaitingForClockException) {
      if (log.isWarnEnabled) {
        log.warn(e, displayName + decryptString(1543345441, 1543367230, -1543351710))
      }
      // Rethrows as RpcCausalityTimeout with the original exception as its cause, so callers
      // handle one RPC-level exception type.
      throw RpcCausalityTimeout(decryptString(1543345454, 1543353037, -1543351710), e)
    }
  }

  private suspend fun CallRequest.withClock(): CallRequest {
    // A WithoutCausalityContextElement in the coroutine context opts this call out of clock
    // propagation.
    if (currentCoroutineContext()[WithoutCausalityContextElement] != null) {
      return this
    }
    // db() is reached only when a DbContext is bound; otherwise the request goes out unchanged.
    if (!DbContext.isBound()) {
      return this
    }
    // If the database has no client clock, nothing is added.
    val clock = db().clientClock ?: return this
    val clockJson = Json.encodeToJsonElement(clockSerializer, clock.compressed())
    // Map plus replaces any existing value under the same key rather than adding a duplicate.
    return copy(meta = meta + (decryptString(1309541337, -1309571866, -1309555556) to clockJson))
  }

  private fun CallRequest.withPatchEngine(): CallRequest {
    val application: Application = ApplicationManager.getApplication()
    val frontendSession = application.getFrontendSessionOrNull()
    // Without a live frontend session there is no executor to ask, so the request is left
    // unchanged.
    if (frontendSession == null || frontendSession.isDisposed) return this

    val lastTime = FrontendAsyncRequestExecutor.getInstance(frontendSession).lastQueuedRequest
    // This check treats -1 as "nothing queued yet" and sends no synchronization data then.
    if (lastTime == -1L) return this

    val patchEngineSynchronizationData = PatchEngineSynchronizationData(lastTime)
    val clockJson = Json.encodeToJsonElement(patchEngineSerializer, patchEngineSynchronizationData)
    return copy(meta = meta + (decryptString(2025945208, 2025941228, -2025930945) to clockJson))
  }

  // Splits the two encoded blobs into their length-prefixed chunks and unmasks each chunk.
  private fun readEncodedStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(10)
    val count = readChunks("", '/'.code, 15, strings, 0)
    readChunks("", '\''.code, 47, strings, count)
    return strings
  }

  /**
   * The first chunk's length is firstLength, and the char after each chunk gives the next chunk's
   * length. Each char is XORed with seed xor chunkKey(i % 7). For example, with firstLength 3,
   * chars 0..2 form a chunk and blob[3].code sets the next length. Returns the next free slot
   * index.
   */
  private fun readChunks(blob: String, firstLength: Int, seed: Int, target: Array<String?>, startIndex: Int): Int {
    if (blob.isEmpty()) return startIndex
    var count = startIndex
    var length = firstLength
    var position = 0
    while (true) {
      val chars = blob.substring(position, position + length).toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (seed xor chunkKey(i % 7))).toChar()
      }
      target[count++] = String(chars).intern()
      position += length
      // Stopping here means a blob ends exactly at a chunk boundary; the length char is consumed
      // before the next substring.
      if (position >= blob.length) return count
      length = blob[position].code
      position++
    }
  }

  /**
   * The key repeats every seven positions; position 6 maps to 29.
   */
  private fun chunkKey(position: Int): Int = when (position) {
    0 -> 6; 1 -> 126; 2 -> 80; 3 -> 57; 4 -> 109; 5 -> 106
    else -> 29
  }

  // Decodes the string at the index derived from the arguments and caches the result.
  private fun decryptString(id: Int, salt: Int, seed: Int): String {
    // Only the low 16 bits of the XORed arguments select the slot.
    val index = (id xor seed xor 0xffffc744.toInt()) and 0xffff
    // The cache hit returns before any decoding work.
    decodedStrings[index]?.let { return it }
    // An empty slot yields "" and is not cached.
    val chars = (encodedStrings[index] ?: return "").toCharArray()
    // The first char's low byte, passed through substitution, shifts both starting keys.
    val offset = substitution(chars[0].code and 0xff)
    val key = salt xor seed
    // Even positions start from the key's low byte and odd positions from its second byte, each
    // minus offset and wrapped into 0..255; for example, 10 - 30 becomes 236.
    var evenKey = (key and 0xff) - offset
    if (evenKey < 0) evenKey += 256
    var oddKey = ((key and 0xffff) ushr 8) - offset
    if (oddKey < 0) oddKey += 256
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // The running key is rotated right by 3 within 8 bits and XORed with the just-decoded
        // char, so each char depends on the earlier chars of the same parity. For example, a key
        // of 1 becomes 32 xor that char.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    val decoded = String(chars).intern()
    // Decoded strings are interned and stored so that repeated calls return the same instance.
    decodedStrings[index] = decoded
    return decoded
  }

  /**
   * Fixed lookup for a value already masked to 0..255; the else branch is reached only for 255.
   */
  private fun substitution(value: Int): Int = when (value) {
    0 -> 80; 1 -> 208; 2 -> 244; 3 -> 188; 4 -> 112; 5 -> 22; 6 -> 58; 7 -> 66
    8 -> 174; 9 -> 218; 10 -> 50; 11 -> 96; 12 -> 93; 13 -> 60; 14 -> 209; 15 -> 152
    16 -> 47; 17 -> 64; 18 -> 176; 19 -> 194; 20 -> 171; 21 -> 127; 22 -> 177; 23 -> 92
    24 -> 122; 25 -> 181; 26 -> 91; 27 -> 6; 28 -> 175; 29 -> 46; 30 -> 107; 31 -> 197
    32 -> 200; 33 -> 225; 34 -> 10; 35 -> 97; 36 -> 41; 37 -> 190; 38 -> 7; 39 -> 224
    40 -> 226; 41 -> 151; 42 -> 61; 43 -> 158; 44 -> 25; 45 -> 136; 46 -> 195; 47 -> 109
    48 -> 39; 49 -> 141; 50 -> 211; 51 -> 229; 52 -> 135; 53 -> 13; 54 -> 187; 55 -> 71
    56 -> 124; 57 -> 134; 58 -> 70; 59 -> 154; 60 -> 245; 61 -> 184; 62 -> 238; 63 -> 27
    64 -> 198; 65 -> 167; 66 -> 49; 67 -> 84; 68 -> 132; 69 -> 17; 70 -> 131; 71 -> 77
    72 -> 119; 73 -> 26; 74 -> 51; 75 -> 106; 76 -> 157; 77 -> 252; 78 -> 36; 79 -> 44
    80 -> 78; 81 -> 100; 82 -> 165; 83 -> 223; 84 -> 86; 85 -> 161; 86 -> 178; 87 -> 196
    88 -> 126; 89 -> 62; 90 -> 5; 91 -> 48; 92 -> 234; 93 -> 203; 94 -> 11; 95 -> 73
    96 -> 28; 97 -> 108; 98 -> 87; 99 -> 253; 100 -> 219; 101 -> 2; 102 -> 24; 103 -> 153
    104 -> 138; 105 -> 227; 106 -> 18; 107 -> 162; 108 -> 128; 109 -> 12; 110 -> 222; 111 -> 83
    112 -> 35; 113 -> 9; 114 -> 185; 115 -> 68; 116 -> 230; 117 -> 14; 118 -> 232; 119 -> 102
    120 -> 4; 121 -> 139; 122 -> 242; 123 -> 140; 124 -> 113; 125 -> 114; 126 -> 75; 127 -> 243
    128 -> 217; 129 -> 37; 130 -> 212; 131 -> 38; 132 -> 186; 133 -> 103; 134 -> 170; 135 -> 74
    136 -> 193; 137 -> 142; 138 -> 21; 139 -> 19; 140 -> 15; 141 -> 105; 142 -> 210; 143 -> 76
    144 -> 168; 145 -> 42; 146 -> 250; 147 -> 99; 148 -> 117; 149 -> 189; 150 -> 192; 151 -> 104
    152 -> 201; 153 -> 130; 154 -> 172; 155 -> 55; 156 -> 164; 157 -> 246; 158 -> 1; 159 -> 34
    160 -> 3; 161 -> 101; 162 -> 118; 163 -> 231; 164 -> 221; 165 -> 179; 166 -> 147; 167 -> 155
    168 -> 133; 169 -> 69; 170 -> 33; 171 -> 82; 172 -> 95; 173 -> 235; 174 -> 182; 175 -> 52
    176 -> 90; 177 -> 255; 178 -> 30; 179 -> 156; 180 -> 125; 181 -> 169; 182 -> 199; 183 -> 240
    184 -> 248; 185 -> 56; 186 -> 29; 187 -> 247; 188 -> 16; 189 -> 228; 190 -> 120; 191 -> 148
    192 -> 98; 193 -> 94; 194 -> 123; 195 -> 43; 196 -> 129; 197 -> 143; 198 -> 249; 199 -> 32
    200 -> 207; 201 -> 81; 202 -> 89; 203 -> 183; 204 -> 213; 205 -> 163; 206 -> 237; 207 -> 166
    208 -> 191; 209 -> 150; 210 -> 31; 211 -> 239; 212 -> 146; 213 -> 159; 214 -> 65; 215 -> 121
    216 -> 85; 217 -> 215; 218 -> 214; 219 -> 173; 220 -> 116; 221 -> 149; 222 -> 202; 223 -> 206
    224 -> 45; 225 -> 216; 226 -> 220; 227 -> 54; 228 -> 67; 229 -> 251; 230 -> 57; 231 -> 53
    232 -> 111; 233 -> 254; 234 -> 233; 235 -> 144; 236 -> 72; 237 -> 23; 238 -> 110; 239 -> 63
    240 -> 160; 241 -> 115; 242 -> 59; 243 -> 204; 244 -> 145; 245 -> 20; 246 -> 8; 247 -> 79
    248 -> 180; 249 -> 205; 250 -> 236; 251 -> 40; 252 -> 88; 253 -> 241; 254 -> 0
    else -> 137
  }
}
