package com.jetbrains.thinclient.flow2

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.impl.errors.ConnectionClosedException
import com.intellij.platform.split.connection.impl.errors.ConnectionRetry
import com.intellij.platform.split.connection.impl.holder.SplitConnectionHolder
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.flow.ClientEnvironment
import com.jetbrains.thinclient.flow.ConnectionInfo
import io.opentelemetry.api.trace.StatusCode
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Connectable for one target URI. connect() only starts background work and returns, while
 * applyUserNameAndConnect runs a retry loop on the EDT that can only end by throwing; the
 * clientName property is what runConnection receives.
 */
class ThinClientConnector(private val clientName: String, private val uri: URI) : Connectable {

    /**
     * Resolved once per instance at construction through the companion's string table, so the
     * first instance also triggers the table's lazy setup.
     */
    override val tag: String = decodeString(-2026350357, 2026370203, 1500969945729L.toInt())

    /**
     * Returns as soon as both jobs are handed to SplitConnectionHolder; it neither waits for the
     * connection nor for the fingerprint write.
     */
    override suspend fun connect() {
        SplitConnectionHolder.getInstance().launchConnectAndReconnectRoutine(uri)
        // Launched in the holder's scope, so the fingerprint write outlives this call and runs
        // alongside the connect-and-reconnect routine instead of delaying it.
        SplitConnectionHolder.getInstance().coroutineScope.launch {
          writeFingerprint(uri)
        }
    }

  /**
   * Sets the user name globally before any connection attempt runs. The parameter is used only for
   * that setting; the attempts themselves use the instance's clientName.
   */
  suspend fun applyUserNameAndConnect(connectionInfoFlow: StateFlow<ConnectionInfo?>, clientName: String): Nothing {
    LocalUserSettings.userName = clientName
    // coroutineScope ties every attempt to the caller's job, so cancelling the caller ends the
    // loop through its CancellationException branches.
    coroutineScope {
        connectWithTracing(connectionInfoFlow)
    }
  }

  // The connection only ends by throwing; retries and unexpected errors start a new attempt.
  private suspend fun connectWithTracing(connectionInfoFlow: StateFlow<ConnectionInfo?>): Nothing {
      // Passed to each decodeString call below; together with each id it selects a table slot and
      // with each salt the decoding key.
      val seed = 82676276380955L.toInt()
      // Marks the holder active once, before the first attempt; later retries reuse this state.
      SplitConnectionHolder.getInstance().setActive(true)
      while (true) {
          // Checked at the top of each pass so that a cancelled caller stops before a new span or
          // attempt is started, even after a swallowed error.
          coroutineContext.ensureActive()

          try {
              val tracer = TelemetryManager.getTracer(RDCT)
              val spanName = decodeString(1844074359, 1844077041, seed)
              // marker span, ended right away
              tracer.spanBuilder("$spanName${decodeString(1844074358, -1844084386, seed)}").startSpan().end()

              // Main span covering one whole attempt; it is made current so work done inside
              // updateOnEdt is traced under it.
              val span = tracer.spanBuilder(spanName).startSpan()
              try {
                  // use closes the scope returned by makeCurrent even when the attempt throws,
                  // restoring the previous context before the span is ended.
                  span.makeCurrent().use { updateOnEdt(connectionInfoFlow) }
              }
              catch (e: CancellationException) {
                  // Cancellation is rethrown without ERROR status, so a cancelled attempt is not
                  // reported as failed in the trace.
                  throw e
              }
              catch (e: Throwable) {
                  // Any other failure, including ConnectionRetry and ConnectionClosedException,
                  // marks the span ERROR and is then rethrown for the outer handlers to classify.
                  span.setStatus(StatusCode.ERROR)
                  throw e
              }
              finally {
                  // Runs on every exit path, so each attempt's span is ended exactly once.
                  span.end()
              }
          }
          catch (e: ConnectionClosedException) {
              // A closed connection is final: it is logged with its message and propagated, ending
              // the loop.
              logger.info("${decodeString(1844074363, 1844054274, seed)}${e.message}${decodeString(1844074362, 1844067756, seed)}")
              throw e
          }
          catch (e: ConnectionRetry) {
              logger.info("${decodeString(1844074361, 1844066454, seed)}${e.message}${decodeString(1844074360, 1844060010, seed)}")
              // A retry request starts the next pass at once, with new spans and no delay.
              continue
          }
          catch (e: CancellationException) {
              // Logged and rethrown so that cancellation still reaches the enclosing scope.
              logger.info(decodeString(1844074367, 1844057996, seed))
              throw e
          }
          catch (e: Throwable) {
              // Unexpected errors are logged and swallowed, so the while loop starts another
              // attempt rather than ending.
              logger.error(decodeString(1844074366, -1844055886, seed), e)
          }
      }
  }

  /**
   * Nothing as the return type means runConnection never returns normally; each attempt finishes
   * only by throwing.
   */
  private suspend fun updateOnEdt(connectionInfoFlow: StateFlow<ConnectionInfo?>): Nothing {
      // Switches to the EDT for the whole connection run; the caller resumes on its own dispatcher
      // only when an exception comes back.
      withContext(Dispatchers.EDT) {
        runConnection(clientName, connectionInfoFlow)
      }
  }

  /**
   * Records a session fingerprint for the URI; internal so it can also be called outside
   * connect().
   */
  internal fun writeFingerprint(uri: URI) {
        val seed = 101243006141823L.toInt()
        // runCatching turns any failure to read the fingerprint id into a fixed fallback from the
        // string table, so a fingerprint is still written.
        val id = runCatching { ClientEnvironment.Companion.getFingerprintId() }.getOrElse { decodeString(-2037033192, -2037040267, seed) }
        // Builds the fingerprint from the URI and id and writes it through a new
        // FingerprintJsonManager each call.
        ClientFingerprint.from(uri, id).let {
            FingerprintJsonManager().writeSessionFingerprint(it)
        }
    }

    companion object {
      /**
       * Filled once when the companion is initialised; its slots must line up with the indexes
       * decodeString computes.
       */
      private val encodedStrings: Array<String?> = unpackStrings()

      /**
       * Cache parallel to encodedStrings, 17 slots, filled on first use of each slot.
       */
      private val decodedStrings: Array<String?> = arrayOfNulls<String>(17)

      private val logger = Logger.getInstance(Companion::class.java)

      // Fills the packed string table from its two segments.
      private fun unpackStrings(): Array<String?> {
        // Same size as decodedStrings, so any index valid for one is valid for the other.
        val strings = arrayOfNulls<String>(17)
        var count = 0
        // The returned count is threaded into the next call so the second segment appends after
        // the first instead of overwriting it.
        count = unpackSegment("", 8, 57, strings, count)
        unpackSegment("", 9, 40, strings, count)
        return strings
      }

      // Each chunk is followed by a char giving the length of the next chunk.
      private fun unpackSegment(data: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
        // An empty segment adds no entries and leaves the running count unchanged.
        if (data.isEmpty()) return start
        var count = start
        var length = firstLength
        // Starts at -1 because each loop pass begins with pos++, which moves past the length char
        // of the previous chunk; on the first pass it lands on 0.
        var pos = -1
        while (true) {
          pos++
          val chars = data.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            // The mask cycles with period 7 over a chunk's positions; for example, positions 0 and
            // 7 both use 93.
            val mask = when (j % 7) {
              0 -> 93
              1 -> 77
              2 -> 52
              3 -> 18
              4 -> 79
              5 -> 64
              else -> 91
            }
            // Each char is XORed with key xor mask, so applying the same step again restores the
            // input.
            chars[j] = (chars[j].code xor (key xor mask)).toChar()
          }
          // interned so equal decoded chunks share one String instance.
          out[count++] = String(chars).intern()
          // After this pos points at the length char for the next chunk, or at the end of the
          // data, which ends the segment.
          pos += length
          if (pos >= data.length) {
            return count
          }
          // The next chunk's length is the code of this char; for example, a char with code 5
          // means the next five chars form one entry.
          length = data[pos].code
        }
      }

      // Decodes an entry of the packed string table once and caches it.
      private fun decodeString(id: Int, salt: Int, seed: Int): String {
        // Only the low 16 bits of id xor seed xor the constant are kept; callers must pass ids
        // that give 0..16 with their seed, or the array access throws.
        val index = (id xor seed xor 0xffff9268.toInt()) and 0xffff
        // Decoding happens once per slot; later calls return the cached value.
        if (decodedStrings[index] == null) {
          // A null slot yields an empty result without being cached, so it is looked at again on
          // every call.
          val chars = (encodedStrings[index] ?: return "").toCharArray()
          // The low eight bits of the first encoded char pick a starting shift; 0 to 254 have
          // their own entries and 255 falls to else.
          val shift = when (chars[0].code and 255) {
              0-> 77
              1-> 179
              2-> 17
              3-> 186
              4-> 7
              5-> 161
              6-> 86
              7-> 175
              8-> 233
              9-> 99
              10-> 165
              11-> 13
              12-> 201
              13-> 163
              14-> 220
              15-> 2
              16-> 129
              17-> 205
              18-> 96
              19-> 155
              20-> 229
              21-> 198
              22-> 151
              23-> 171
              24-> 214
              25-> 67
              26-> 78
              27-> 187
              28-> 196
              29-> 241
              30-> 95
              31-> 124
              32-> 245
              33-> 223
              34-> 41
              35-> 61
              36-> 105
              37-> 193
              38-> 115
              39-> 22
              40-> 28
              41-> 244
              42-> 51
              43-> 167
              44-> 30
              45-> 37
              46-> 81
              47-> 183
              48-> 247
              49-> 43
              50-> 243
              51-> 120
              52-> 216
              53-> 127
              54-> 85
              55-> 116
              56-> 103
              57-> 8
              58-> 203
              59-> 4
              60-> 202
              61-> 87
              62-> 92
              63-> 249
              64-> 11
              65-> 44
              66-> 123
              67-> 108
              68-> 144
              69-> 34
              70-> 100
              71-> 93
              72-> 173
              73-> 110
              74-> 84
              75-> 211
              76-> 98
              77-> 31
              78-> 3
              79-> 166
              80-> 42
              81-> 82
              82-> 154
              83-> 73
              84-> 60
              85-> 177
              86-> 126
              87-> 107
              88-> 164
              89-> 139
              90-> 153
              91-> 180
              92-> 128
              93-> 15
              94-> 94
              95-> 24
              96-> 46
              97-> 104
              98-> 225
              99-> 68
              100-> 27
              101-> 64
              102-> 192
              103-> 69
              104-> 29
              105-> 218
              106-> 134
              107-> 252
              108-> 206
              109-> 238
              110-> 170
              111-> 221
              112-> 222
              113-> 147
              114-> 184
              115-> 208
              116-> 250
              117-> 101
              118-> 70
              119-> 90
              120-> 209
              121-> 36
              122-> 248
              123-> 190
              124-> 112
              125-> 235
              126-> 130
              127-> 133
              128-> 251
              129-> 23
              130-> 53
              131-> 55
              132-> 79
              133-> 226
              134-> 148
              135-> 140
              136-> 66
              137-> 9
              138-> 58
              139-> 65
              140-> 237
              141-> 62
              142-> 59
              143-> 195
              144-> 232
              145-> 169
              146-> 122
              147-> 121
              148-> 132
              149-> 20
              150-> 236
              151-> 158
              152-> 119
              153-> 54
              154-> 40
              155-> 138
              156-> 106
              157-> 168
              158-> 255
              159-> 239
              160-> 254
              161-> 182
              162-> 242
              163-> 47
              164-> 146
              165-> 228
              166-> 6
              167-> 21
              168-> 210
              169-> 38
              170-> 5
              171-> 234
              172-> 143
              173-> 207
              174-> 56
              175-> 142
              176-> 215
              177-> 114
              178-> 57
              179-> 200
              180-> 48
              181-> 191
              182-> 18
              183-> 118
              184-> 217
              185-> 149
              186-> 157
              187-> 72
              188-> 97
              189-> 150
              190-> 159
              191-> 35
              192-> 181
              193-> 102
              194-> 224
              195-> 76
              196-> 131
              197-> 178
              198-> 137
              199-> 33
              200-> 197
              201-> 136
              202-> 12
              203-> 0
              204-> 253
              205-> 74
              206-> 145
              207-> 240
              208-> 111
              209-> 189
              210-> 212
              211-> 227
              212-> 160
              213-> 63
              214-> 176
              215-> 152
              216-> 113
              217-> 185
              218-> 49
              219-> 16
              220-> 32
              221-> 45
              222-> 83
              223-> 39
              224-> 1
              225-> 117
              226-> 109
              227-> 26
              228-> 25
              229-> 188
              230-> 219
              231-> 80
              232-> 50
              233-> 10
              234-> 71
              235-> 14
              236-> 199
              237-> 75
              238-> 125
              239-> 156
              240-> 213
              241-> 174
              242-> 230
              243-> 89
              244-> 194
              245-> 162
              246-> 204
              247-> 52
              248-> 172
              249-> 135
              250-> 91
              251-> 246
              252-> 231
              253-> 88
              254-> 141
              else -> 19
          }
          // salt xor seed supplies two separate key bytes, bits 0-7 for even positions and bits
          // 8-15 for odd ones.
          val mixed = salt xor seed
          // Subtraction wraps into 0..255; for example, low byte 10 with shift 77 gives -67, then
          // 189.
          var evenKey = (mixed and 0xff) - shift
          if (evenKey < 0) {
            evenKey += 256
          }
          // Same wrap for the second byte; for example, mixed 0x1234 gives 0x12 = 18, and with
          // shift 20 that is -2, then 254.
          var oddKey = ((mixed and 0xffff) ushr 8) - shift
          if (oddKey < 0) {
            oddKey += 256
          }
          // Two independent key streams alternate, so even and odd positions never share a key.
          for (i in chars.indices) {
            if (i % 2 == 0) {
              chars[i] = (chars[i].code xor evenKey).toChar()
              // The key is rotated right by three bits within a byte and mixed with the decoded
              // char; for example, 1 becomes 32 before the XOR, so each key depends on all earlier
              // chars at positions of the same parity.
              evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            } else {
              chars[i] = (chars[i].code xor oddKey).toChar()
              oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
          }
          // interned and cached, so later lookups of this index skip the decoding work.
          decodedStrings[index] = String(chars).intern()
        }
        // Non-null here because the slot was either cached before or just filled above.
        return decodedStrings[index]!!
      }
    }
}
