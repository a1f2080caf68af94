/*
 * Runs a reconnect loop for a ConnectionManager until one connection attempt succeeds. It logs the
 * target, starts a ConnectionWatcher on Dispatchers.Default in the given scope, then calls
 * owner.connect again and again, each time under a fresh nested lifetime. Each attempt reads its
 * target from the state flow, so changes made while retrying are picked up. Most failures are
 * logged and retried after the configured delay, while t or ReconnectException failures are
 * rethrown unless the target URI changed meanwhile. Log text is built from a string table that the
 * companion object decodes on demand.
 */
package com.jetbrains.thinclient.flow

import com.intellij.platform.split.connection.A.t.A
import com.intellij.platform.split.connection.A.t.t
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.flow.errors.ReconnectException
import com.jetbrains.thinclient.flow.options.reconnect.ReconnectOptions
import com.jetbrains.thinclient.flow.state.ConnectionStates
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

internal class ReconnectCoroutine(private val state: StateFlow<ConnectionInfo>,
                                  private val owner: ConnectionManager) {
  /**
   * Suspends until owner.connect returns, or until cancellation or a non-retried error propagates;
   * the loop itself sets no limit on attempts.
   */
  suspend operator fun invoke(scope: CoroutineScope) {
    val logger = ConnectionManager.logger
    // The watcher gets this first snapshot, while each loop pass reads state.value afresh.
    val urlErasedWithConnectionParameters = state.value
    val erasedUrl = urlErasedWithConnectionParameters.uri()
    owner.log(logger, "${decrypt(1930957027, 1930976994, STRING_KEY.toInt())}$erasedUrl")
    val watcherJob = scope.launch(Dispatchers.Default) {
      ConnectionWatcher(urlErasedWithConnectionParameters, scope).invoke(this)
    }
    // All attempts nest under this one definition, so a failed attempt's lifetime can be
    // terminated without ending the parent.
    var lifetimeDefinition = owner.lifetimes.next()
    var ideAndProjectId = state.value
    // Marked before the first attempt, so the reported duration includes every failed attempt and
    // retry delay.
    val reconnectionTime = TimeSource.Monotonic.markNow()
    while (true) {
      // Checked before every attempt, including after a delay or an immediate continue.
      scope.ensureActive()
      ideAndProjectId = state.value
      ConnectionStates.stateHandler.updateState(ConnectionStateKind.Connecting)
      val nestedLifetimeDefinition = lifetimeDefinition.createNested()
      try {
        owner.connect(nestedLifetimeDefinition.lifetime, ideAndProjectId)
        break
      }
      catch (e: CancellationException) {
        // The attempt's lifetime is ended before rethrowing, so cancellation of the scope is never
        // counted as a failed attempt or retried.
        nestedLifetimeDefinition.terminate()
        throw e
      }
      catch (e: Throwable) {
        nestedLifetimeDefinition.terminate()
        // Every non-cancellation failure is reported to statistics before the code decides whether
        // to retry.
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(owner.session.sessionInfo().connectionKind(), true, owner.session.sessionInfo().connectionKind(), owner.session.pingMonitor().pingDirect.value, owner.session.pingMonitor().pingUiThread.value)
        // Any other error type is treated as transient: it is logged with its message and the
        // delay, and the same target is tried again.
        if (e !is t && e !is ReconnectException) {
          val delayTimeout = ReconnectOptions.getInstance().retryDelay()
          owner.log(logger, "${decrypt(1930957035, -1930977118, STRING_KEY.toInt())}${e.message}${decrypt(1930957034, 1930968862, STRING_KEY.toInt())}$delayTimeout", e)
          delay(delayTimeout)
          continue
        }
        // The target may have changed while connecting; retry against the new one
        val currentUri = state.value.uri()
        // If the target changed during the failed attempt, the next pass retries right away, with
        // no delay, against the new URI.
        if (ideAndProjectId.uri() != currentUri) {
          owner.log(logger, "${decrypt(1930957026, 1930984394, STRING_KEY.toInt())}$currentUri${decrypt(1930957025, -1930981150, STRING_KEY.toInt())}${ideAndProjectId.uri()}${decrypt(1930957024, -1930955209, STRING_KEY.toInt())}")
          continue
        }
        if (e is t) {
          owner.log(logger, "${decrypt(1930957031, -1930980784, STRING_KEY.toInt())}${e.message}${decrypt(1930957030, -1930976714, STRING_KEY.toInt())}", e)
        }
        else {
          owner.log(logger, "${decrypt(1930957029, 1930970023, STRING_KEY.toInt())}${(e as A).message}${decrypt(1930957028, -1930981729, STRING_KEY.toInt())}", e)
        }
        // The original exception reaches the caller, so the loop and the watcher both stop.
        throw e
      }
    }
    val duration = reconnectionTime.elapsedNow()
    // The watcher is cancelled only after a successful connect; the ensureActive that follows
    // keeps a cancelled scope from reporting a reconnection.
    watcherJob.cancel()
    scope.ensureActive()
    owner.reportReconnection(duration)
    owner.log(logger, "${decrypt(1930957033, 1930975199, STRING_KEY.toInt())}${ideAndProjectId.uri()}${decrypt(1930957032, -1930978844, STRING_KEY.toInt())}${duration.inWholeMilliseconds}${decrypt(1930957039, -1930956622, STRING_KEY.toInt())}")
  }

  companion object {
    private const val STRING_KEY = 11533918165215L

    private val CHAR_MASKS = intArrayOf(50, 111, 89, 35, 111, 108, 46)

    private val KEY_TABLE = intArrayOf(
      158, 241, 182, 210, 138, 136, 13, 118, 143, 248, 171, 46, 106, 177, 195, 226,
      73, 86, 176, 3, 218, 198, 5, 102, 25, 144, 163, 60, 185, 161, 2, 222,
      107, 48, 186, 231, 130, 240, 103, 31, 82, 85, 220, 242, 65, 90, 45, 120,
      131, 11, 16, 227, 214, 140, 133, 203, 154, 202, 67, 4, 59, 100, 236, 199,
      122, 204, 201, 155, 190, 109, 150, 6, 251, 249, 216, 71, 152, 197, 212, 93,
      39, 18, 63, 119, 146, 134, 121, 254, 42, 148, 168, 175, 69, 23, 250, 83,
      54, 22, 66, 208, 162, 235, 200, 110, 142, 213, 81, 55, 70, 26, 139, 196,
      137, 238, 37, 64, 98, 225, 79, 229, 244, 29, 151, 192, 72, 117, 252, 96,
      34, 116, 75, 228, 38, 41, 153, 33, 237, 157, 166, 246, 9, 253, 95, 24,
      58, 0, 108, 179, 167, 128, 187, 78, 76, 232, 123, 211, 28, 174, 189, 188,
      165, 50, 173, 219, 209, 21, 126, 12, 61, 7, 87, 8, 53, 247, 223, 243,
      20, 91, 135, 36, 178, 255, 105, 94, 57, 172, 145, 125, 47, 181, 114, 101,
      27, 111, 184, 169, 68, 194, 10, 234, 49, 74, 92, 149, 97, 1, 180, 183,
      156, 84, 30, 224, 115, 51, 191, 245, 104, 112, 113, 159, 127, 80, 19, 207,
      62, 43, 147, 205, 217, 52, 233, 124, 15, 56, 206, 132, 129, 88, 193, 40,
      170, 44, 239, 32, 141, 221, 77, 17, 14, 230, 35, 89, 215, 160, 99, 164)

    /**
     * Both arrays have fourteen slots, and a decoded entry is cached in the same slot as its
     * encoded source.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(14)
    private val decryptedStrings: Array<String?> = arrayOfNulls(14)

    init {
      // The second call starts at the slot index returned by the first, so the two calls fill
      // consecutive slots.
      val next = unpack("", '+'.code, 114, 0)
      unpack("", 3, 75, next)
    }

    // Splits length-prefixed packed data into the encrypted string table, starting at the given slot
    private fun unpack(data: String, firstLength: Int, key: Int, start: Int): Int {
      if (data.isEmpty()) return start
      var index = start
      var length = firstLength
      var offset = 0
      while (true) {
        // The first chunk's length is firstLength, and each later chunk's length is read from the
        // char that follows the previous chunk.
        val chars = data.substring(offset, offset + length).toCharArray()
        var position = 0
        do {
          // The mask cycles every seven chars: for example, position 9 uses CHAR_MASKS[2].
          chars[position] = (chars[position].code xor (key xor CHAR_MASKS[position % 7])).toChar()
          position++
        } while (position < chars.size)
        encryptedStrings[index++] = String(chars).intern()
        offset += length
        if (offset >= data.length) return index
        length = data[offset].code
        offset++
      }
    }

    // Decodes a string constant selected by the index and key pair, caching the result
    private fun decrypt(selector: Int, seed: Int, key: Int): String {
      val index = (selector xor key xor 0x483c) and 0xffff
      if (decryptedStrings[index] == null) {
        // An unfilled slot yields "" and is not cached, so later calls retry the lookup.
        val chars = (encryptedStrings[index] ?: return "").toCharArray()
        // The first char's low byte picks an offset that is subtracted from both key bytes modulo
        // 256: with a low byte of 10 and an offset of 200, 10 - 200 = -190, plus 256 gives 66.
        val offset = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key comes from bits 8 to 15 of the mixed value.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key rotates right by three within eight bits and mixes in the decoded char, so
            // each char depends on the earlier chars of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
