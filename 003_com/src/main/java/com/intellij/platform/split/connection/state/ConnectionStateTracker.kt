/*
 * Keeps the current connection state in a replayed shared flow and accepts new states only through
 * a checked transition table. emitChange queues a state on changesFlow, and one collector compares
 * it with the latest published state, runs the subclass's handleState and then publishes it to
 * state. A second collector watches the published states and calls the subclass's exit for Closed
 * (code 0) and for Declined, Faulted or Terminated (code 1). Subclasses supply logTag, handleState
 * and exit. Changes are applied one at a time in queue order, and handleState always finishes
 * before other listeners see the new state.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

abstract class ConnectionStateTracker(
  protected val scope: CoroutineScope,
) {
  abstract val logTag: String

  /**
   * With replay = 1, first() returns the latest published state at once. The tryEmit in apply puts
   * initialState into the replay cache before any collector subscribes.
   */
  protected val mutableState: MutableSharedFlow<ConnectionStateKind> =
    MutableSharedFlow<ConnectionStateKind>(replay = 1, extraBufferCapacity = 10).apply {
      tryEmit(initialState)
    }

  /**
   * Called with a state that has passed isValidTransition, before that state is published.
   */
  abstract suspend fun handleState(state: ConnectionStateKind)

  abstract suspend fun exit(exitCode: Int, message: String?)

  val state: SharedFlow<ConnectionStateKind>
    get() = mutableState.asSharedFlow()

  /**
   * Holds requested states that have not been validated yet. replay = 1 keeps a change sent before
   * the collector below subscribes, so it is not lost.
   */
  private val changesFlow: MutableSharedFlow<ConnectionStateKind> = MutableSharedFlow(replay = 1, extraBufferCapacity = 10)

  init {
    // collect handles one change at a time, so each check reads the state the previous change left
    // behind. handleState runs before emit, so a change the handler rejects by throwing is never
    // published.
    scope.launch {
      changesFlow.collect { newState ->
        val currentState = mutableState.first()
        if (isValidTransition(currentState, newState)) {
          handleState(newState)
          mutableState.emit(newState)
        }
      }
    }

    // Because state replays, this collector first sees the current state, which at construction is
    // NotConnected and is ignored. collectLatest cancels an exit still running when a newer state
    // arrives.
    scope.launch {
      state.collectLatest { state ->
        when (state) {
          is ConnectionStateKind.Closed -> exit(0, "Connection is closed. Exiting.")
          is ConnectionStateKind.Declined -> exit(1, "Connection is declined. Exiting. Decline reason: ${state.reason}")
          is ConnectionStateKind.Faulted -> exit(1, "Connection is faulted. Exiting. Fault reason: ${state.faultReason}")
          is ConnectionStateKind.Terminated -> exit(1, "Connection is terminated. Exiting.")
          else -> Unit
        }
      }
    }
  }

  /**
   * Only queues the change and returns; validation and handleState happen later in the collector,
   * so the state may not have changed yet when this returns.
   */
  suspend fun emitChange(state: ConnectionStateKind) {
    log.debug { "$logTag${decode(-872700100, -872687206, 872691774)}$state" }
    changesFlow.emit(state)
  }

  /**
   * Returns the last published state. Changes still waiting on changesFlow are not reflected.
   */
  suspend fun awaitCurrentState(): ConnectionStateKind {
    return mutableState.first()
  }

  /** The connection code of an exit code; UNKNOWN for one that no code has. */
  protected fun toConnectionCode(exitCode: Int): ConnectionCode =
    ConnectionCode.entries.firstOrNull { it.value() == exitCode } ?: ConnectionCode.UNKNOWN

  /** Ends the session that this tracker serves: its coroutines stop. */
  protected fun closeSession(exitCode: Int) {
    log.info("$logTag: the session closes with exit code $exitCode")
    // Cancelling the scope also stops both collectors started in init, so changes queued
    // afterwards are never validated or published.
    scope.cancel()
  }

  /**
   * Returns true to apply the change and false to drop it silently. A same-state change returns
   * false, except NotConnected to NotConnected, which throws. Any move to NotConnected throws from
   * every state. From Terminated, every other state throws. Moves that go through
   * errorAndLogTransitionError are logged as errors but still applied, for example Connected to
   * Connecting.
   */
  private fun isValidTransition(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    log.debug {
      "$logTag${decode(-1111296604, -1111313453, 1111321253)}$currentValue${decode(-1111296603, -1111297918, 1111321253)}$newValue"
    }
    // Example: from Connecting, Connected returns true and is applied; a second Connecting returns
    // false. From Faulted, Connecting or Terminated is accepted; Connected, Closed or Declined is
    // logged as an error and still applied.
    return when (currentValue) {
      is ConnectionStateKind.NotConnected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected, is ConnectionStateKind.Faulted, is ConnectionStateKind.Closed,
        is ConnectionStateKind.Declined, is ConnectionStateKind.Terminated -> errorAndLogTransitionError(currentValue, newValue)
      }

      is ConnectionStateKind.Connecting -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> false
        is ConnectionStateKind.Connected, is ConnectionStateKind.Faulted, is ConnectionStateKind.Closed,
        is ConnectionStateKind.Declined, is ConnectionStateKind.Terminated -> true
      }

      is ConnectionStateKind.Connected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> errorAndLogTransitionError(currentValue, newValue)
        is ConnectionStateKind.Connected -> false
        is ConnectionStateKind.Faulted, is ConnectionStateKind.Closed,
        is ConnectionStateKind.Declined, is ConnectionStateKind.Terminated -> true
      }

      is ConnectionStateKind.Faulted -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> errorAndLogTransitionError(currentValue, newValue)
        is ConnectionStateKind.Faulted -> false
        is ConnectionStateKind.Closed, is ConnectionStateKind.Declined -> errorAndLogTransitionError(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }

      is ConnectionStateKind.Closed -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected, is ConnectionStateKind.Faulted -> errorAndLogTransitionError(currentValue, newValue)
        is ConnectionStateKind.Closed -> false
        is ConnectionStateKind.Declined -> errorAndLogTransitionError(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }

      is ConnectionStateKind.Declined -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected, is ConnectionStateKind.Faulted,
        is ConnectionStateKind.Closed -> errorAndLogTransitionError(currentValue, newValue)
        is ConnectionStateKind.Declined -> false
        is ConnectionStateKind.Terminated -> true
      }

      is ConnectionStateKind.Terminated -> when (newValue) {
        is ConnectionStateKind.NotConnected, is ConnectionStateKind.Connecting, is ConnectionStateKind.Connected,
        is ConnectionStateKind.Faulted, is ConnectionStateKind.Closed,
        is ConnectionStateKind.Declined -> failTerminatedTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> false
      }
    }
  }

  /**
   * Returning true means the caller applies the transition even though it was reported as an
   * error.
   */
  private fun errorAndLogTransitionError(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    log.error("${decode(2144798717, -2144811777, -2144823048)}$currentState${decode(2144798718, 2144816554, -2144823048)}$newState")
    return true
  }

  /**
   * The Nothing return type lets this call stand as a Boolean branch of the when in
   * isValidTransition. The exception is thrown inside the changesFlow collector coroutine.
   */
  private fun failNotConnectedTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing {
    throw IllegalStateException("${decode(304237489, 304240425, -304229194)}$currentState${decode(304237488, 304218596, -304229194)}$newState")
  }

  private fun failTerminatedTransition(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing {
    throw IllegalStateException("${decode(2043986600, -2044000322, -2043978324)}$currentState${decode(2043986602, 2043971838, -2043978324)}$newState")
  }

  private companion object {
    // Encrypted string table, unpacked when the class loads; single entries are decrypted lazily by decode()
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache of decoded entries, one slot per entry of encryptedStrings, both sized 9.
     */
    private val decodedStrings = arrayOfNulls<String>(9)

    /**
     * A single logger shared by every tracker instance; instances tell their messages apart by
     * logTag.
     */
    val log: Logger = Logger.getInstance(Companion::class.java)

    /**
     * Read while each instance's mutableState is built. The companion is initialised when the
     * class loads, so the value is ready before any constructor runs.
     */
    val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected

    // Each blob is a run of chunks; every chunk after the first is prefixed with its length
    private fun unpackStrings(): Array<String?> {
      // Entries are written in the order their chunks are read, across all blobs.
      val strings = arrayOfNulls<String>(9)
      var count = 0
      // Each triple gives a blob, the length of its first chunk and the key used for all of that
      // blob's chunks.
      for ((blob, firstLength, key) in listOf(Triple("", 14, 34), Triple("", 34, 81))) {
        if (blob.isEmpty()) continue
        var length = firstLength
        var start = 0
        while (true) {
          // The chunk runs from start to start + length; length comes from the triple for the
          // first chunk and from the prefix character after that.
          val chars = blob.substring(start, start + length).toCharArray()
          for (j in chars.indices) {
            // The mask cycles through seven values by position within the chunk, so position 7
            // uses the same mask as position 0.
            val mask = when (j % 7) {
              0 -> 123
              1 -> 125
              2 -> 32
              3 -> 110
              4 -> 85
              5 -> 51
              else -> 74
            }
            // Each character is XORed with key xor mask. XOR undoes itself, so applying the same
            // mask and key again gives back the stored character.
            chars[j] = (chars[j].code xor (key xor mask)).toChar()
          }
          strings[count++] = String(chars).intern()
          start += length
          if (start >= blob.length) break
          // The character right after a chunk is read as the next chunk's length, and start moves
          // past it to the chunk's first character.
          length = blob[start].code
          start++
        }
      }
      return strings
    }

    // Decrypts one entry of the string table and caches the result
    fun decode(index: Int, seed: Int, salt: Int): String {
      // The slot is the low 16 bits of index xor salt xor a fixed constant, so different call
      // sites can pick the same slot with different numbers.
      val slot = (index xor salt xor 0xffff9f03.toInt()) and 0xffff
      // A slot decodes only once; later calls return the cached string and ignore seed.
      decodedStrings[slot]?.let { return it }
      // A slot with no stored entry yields an empty string, and that result is not cached.
      val chars = (encryptedStrings[slot] ?: return "").toCharArray()
      // The first stored character, cut to its low byte, picks the shift through substitution.
      // Both keys depend on it.
      val shift = substitution(chars[0].code and 0xff)
      val mixed = seed xor salt
      // The even key is the low byte of seed xor salt minus the shift, wrapped into 0..255. For
      // example, a byte of 10 with a shift of 30 gives -20, which wraps to 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      // The odd key takes the second byte of seed xor salt in the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate keys. Each key rotates right by 3 within 8 bits and
      // then absorbs the character just decoded, so the string must be decoded from its first
      // character on.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The interned result is cached in its slot, so repeated log calls reuse one string.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }

    /**
     * A fixed table from one byte value to another. The caller masks its input to 0..255, so the
     * else branch handles only 255.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 167
      1 -> 70
      2 -> 17
      3 -> 48
      4 -> 68
      5 -> 166
      6 -> 170
      7 -> 83
      8 -> 74
      9 -> 89
      10 -> 199
      11 -> 6
      12 -> 245
      13 -> 29
      14 -> 119
      15 -> 52
      16 -> 75
      17 -> 139
      18 -> 108
      19 -> 186
      20 -> 66
      21 -> 226
      22 -> 110
      23 -> 201
      24 -> 56
      25 -> 140
      26 -> 28
      27 -> 162
      28 -> 36
      29 -> 133
      30 -> 96
      31 -> 243
      32 -> 99
      33 -> 233
      34 -> 80
      35 -> 249
      36 -> 35
      37 -> 71
      38 -> 253
      39 -> 174
      40 -> 158
      41 -> 72
      42 -> 44
      43 -> 234
      44 -> 240
      45 -> 235
      46 -> 180
      47 -> 227
      48 -> 57
      49 -> 150
      50 -> 183
      51 -> 98
      52 -> 217
      53 -> 24
      54 -> 231
      55 -> 147
      56 -> 128
      57 -> 109
      58 -> 192
      59 -> 94
      60 -> 13
      61 -> 212
      62 -> 131
      63 -> 207
      64 -> 193
      65 -> 104
      66 -> 84
      67 -> 4
      68 -> 53
      69 -> 54
      70 -> 2
      71 -> 220
      72 -> 236
      73 -> 20
      74 -> 123
      75 -> 224
      76 -> 189
      77 -> 168
      78 -> 154
      79 -> 105
      80 -> 254
      81 -> 206
      82 -> 92
      83 -> 185
      84 -> 25
      85 -> 82
      86 -> 214
      87 -> 145
      88 -> 93
      89 -> 86
      90 -> 130
      91 -> 7
      92 -> 244
      93 -> 205
      94 -> 156
      95 -> 91
      96 -> 198
      97 -> 115
      98 -> 114
      99 -> 247
      100 -> 164
      101 -> 112
      102 -> 163
      103 -> 15
      104 -> 152
      105 -> 219
      106 -> 11
      107 -> 129
      108 -> 34
      109 -> 8
      110 -> 21
      111 -> 22
      112 -> 124
      113 -> 64
      114 -> 230
      115 -> 126
      116 -> 33
      117 -> 55
      118 -> 225
      119 -> 77
      120 -> 41
      121 -> 78
      122 -> 38
      123 -> 118
      124 -> 117
      125 -> 179
      126 -> 187
      127 -> 113
      128 -> 76
      129 -> 27
      130 -> 50
      131 -> 16
      132 -> 237
      133 -> 85
      134 -> 42
      135 -> 146
      136 -> 255
      137 -> 215
      138 -> 169
      139 -> 171
      140 -> 228
      141 -> 88
      142 -> 9
      143 -> 37
      144 -> 58
      145 -> 143
      146 -> 137
      147 -> 175
      148 -> 250
      149 -> 51
      150 -> 0
      151 -> 49
      152 -> 87
      153 -> 188
      154 -> 107
      155 -> 208
      156 -> 218
      157 -> 3
      158 -> 120
      159 -> 177
      160 -> 45
      161 -> 222
      162 -> 151
      163 -> 246
      164 -> 136
      165 -> 32
      166 -> 47
      167 -> 209
      168 -> 153
      169 -> 181
      170 -> 248
      171 -> 161
      172 -> 134
      173 -> 18
      174 -> 210
      175 -> 69
      176 -> 213
      177 -> 63
      178 -> 122
      179 -> 159
      180 -> 40
      181 -> 241
      182 -> 125
      183 -> 142
      184 -> 90
      185 -> 202
      186 -> 165
      187 -> 157
      188 -> 141
      189 -> 191
      190 -> 138
      191 -> 242
      192 -> 172
      193 -> 67
      194 -> 232
      195 -> 149
      196 -> 39
      197 -> 106
      198 -> 116
      199 -> 43
      200 -> 211
      201 -> 194
      202 -> 111
      203 -> 31
      204 -> 238
      205 -> 61
      206 -> 182
      207 -> 178
      208 -> 121
      209 -> 79
      210 -> 252
      211 -> 135
      212 -> 62
      213 -> 10
      214 -> 196
      215 -> 144
      216 -> 132
      217 -> 216
      218 -> 148
      219 -> 229
      220 -> 155
      221 -> 176
      222 -> 5
      223 -> 97
      224 -> 100
      225 -> 14
      226 -> 59
      227 -> 46
      228 -> 102
      229 -> 204
      230 -> 190
      231 -> 73
      232 -> 251
      233 -> 101
      234 -> 221
      235 -> 23
      236 -> 197
      237 -> 127
      238 -> 160
      239 -> 26
      240 -> 173
      241 -> 223
      242 -> 239
      243 -> 184
      244 -> 30
      245 -> 12
      246 -> 19
      247 -> 65
      248 -> 203
      249 -> 81
      250 -> 103
      251 -> 195
      252 -> 200
      253 -> 95
      254 -> 1
      else -> 60
    }
  }
}
