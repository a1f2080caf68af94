/*
 * Holds the current connection state as a reactive property. It lets writers move that state
 * through a checked order of transitions and tells subscribers about each change that is stored.
 * Every write goes through updateValue, which compares and stores under one ReentrantLock and
 * reports whether the value was replaced. Callers fire changeSignal only on true, and only after
 * the lock is released. The conditional setters accept a write only while the state is Empty or
 * ConnectingState, and advise hands over the current value before it subscribes. Exception
 * messages come from a string table that the companion unpacks once and decodes lazily, entry by
 * entry.
 */
package com.intellij.platform.split.connection.transport

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ObservableProperty : IProperty<Assertions>, IPropertyViewWithFlow<Assertions> {
  companion object {
      /**
       * Filled once by the init block below; decodedStrings is a cache of the same size, indexed
       * by the same slot number that decodeString computes.
       */
      private val encodedStrings: Array<String?>
      private val decodedStrings: Array<String?>

      // Unpacks the string table: length-prefixed segments, each xor-ed with a per-part key
      init {
          // Both tables have 13 slots, so the unpacking loop must produce at most 13 segments or
          // strings[count++] goes out of bounds.
          val strings = arrayOfNulls<String>(13)
          var count = 0
          var packed = ""
          var packedLength = packed.length
          var segmentLength = 8
          // Starts at -1 so the increment at the top of the loop puts the first segment at offset
          // 0 with the fixed length of 8; for later segments the increment skips the length
          // character read below.
          var position = -1
          var key = 110
          var lastPart = false
          while (true) {
              if (packedLength == 0) break
              position++
              val chars = packed.substring(position, position + segmentLength).toCharArray()
              var j = 0
              do {
                  // The per-character shift repeats every 7 positions and is xor-ed with the key
                  // of the current part before it is applied.
                  val shift = when (j % 7) {
                      0 -> 38
                      1 -> 27
                      2 -> 9
                      3 -> 39
                      4 -> 126
                      5 -> 30
                      else -> 85
                  }
                  chars[j] = (chars[j].code xor (key xor shift)).toChar()
                  j++
              } while (j < chars.size)
              strings[count++] = String(chars).intern()
              position += segmentLength
              // The character right after a segment holds the length of the next segment; running
              // past the end of the packed text ends the current part instead.
              if (position < packedLength) {
                  segmentLength = packed[position].code
                  continue
              }
              // Exactly two parts are read: after the first part ends, the loop switches to the
              // second text with its own key, and after the second part ends, lastPart stops the
              // loop.
              if (lastPart) break
              packed = ""
              packedLength = packed.length
              segmentLength = 8
              position = -1
              key = 87
              lastPart = true
          }
          encodedStrings = strings
          decodedStrings = arrayOfNulls(13)
      }

      // Decodes a table entry on first use and caches it
      private val decodeString: (Int, Int, Int) -> String = fun(index: Int, mask: Int, salt: Int): String {
          // The slot is derived from the index xor-ed with the salt and a fixed constant, kept to
          // 16 bits, and used directly as the array index.
          var hash:Int = (index xor salt xor 15692) and 0xFFFF
          // Only the first call for a slot decodes it; later calls return the cached string, so
          // mask and salt affect the result only on that first call.
          if (decodedStrings[hash] == null) {
              val encodedChars: CharArray = (encodedStrings[hash] ?: return "").toCharArray()
              var m:Int
              // The low byte of the first encoded character picks a seed from the table below; the
              // same seed is then subtracted from both key bytes.
              var decSeed = when (encodedChars[0].code and 0xFF) {
                  0 -> 126
                  1 -> 33
                  2 -> 162
                  3 -> 32
                  4 -> 101
                  5 -> 225
                  6 -> 73
                  7 -> 199
                  8 -> 206
                  9 -> 36
                  10 -> 70
                  11 -> 132
                  12 -> 23
                  13 -> 229
                  14 -> 68
                  15 -> 147
                  16 -> 93
                  17 -> 183
                  18 -> 13
                  19 -> 113
                  20 -> 90
                  21 -> 119
                  22 -> 71
                  23 -> 143
                  24 -> 203
                  25 -> 49
                  26 -> 72
                  27 -> 125
                  28 -> 243
                  29 -> 66
                  30 -> 208
                  31 -> 63
                  32 -> 169
                  33 -> 172
                  34 -> 236
                  35 -> 87
                  36 -> 163
                  37 -> 210
                  38 -> 110
                  39 -> 192
                  40 -> 10
                  41 -> 77
                  42 -> 213
                  43 -> 24
                  44 -> 218
                  45 -> 246
                  46 -> 171
                  47 -> 56
                  48 -> 216
                  49 -> 180
                  50 -> 148
                  51 -> 111
                  52 -> 2
                  53 -> 3
                  54 -> 248
                  55 -> 227
                  56 -> 255
                  57 -> 43
                  58 -> 123
                  59 -> 48
                  60 -> 107
                  61 -> 239
                  62 -> 232
                  63 -> 40
                  64 -> 154
                  65 -> 150
                  66 -> 158
                  67 -> 76
                  68 -> 137
                  69 -> 168
                  70 -> 211
                  71 -> 182
                  72 -> 221
                  73 -> 28
                  74 -> 25
                  75 -> 188
                  76 -> 20
                  77 -> 120
                  78 -> 58
                  79 -> 252
                  80 -> 185
                  81 -> 178
                  82 -> 26
                  83 -> 247
                  84 -> 124
                  85 -> 212
                  86 -> 102
                  87 -> 189
                  88 -> 94
                  89 -> 128
                  90 -> 240
                  91 -> 18
                  92 -> 11
                  93 -> 159
                  94 -> 149
                  95 -> 85
                  96 -> 29
                  97 -> 196
                  98 -> 53
                  99 -> 67
                  100 -> 21
                  101 -> 230
                  102 -> 173
                  103 -> 1
                  104 -> 250
                  105 -> 59
                  106 -> 30
                  107 -> 91
                  108 -> 222
                  109 -> 38
                  110 -> 89
                  111 -> 84
                  112 -> 78
                  113 -> 81
                  114 -> 74
                  115 -> 114
                  116 -> 144
                  117 -> 69
                  118 -> 92
                  119 -> 46
                  120 -> 5
                  121 -> 214
                  122 -> 129
                  123 -> 62
                  124 -> 61
                  125 -> 191
                  126 -> 251
                  127 -> 153
                  128 -> 146
                  129 -> 249
                  130 -> 195
                  131 -> 156
                  132 -> 224
                  133 -> 109
                  134 -> 198
                  135 -> 57
                  136 -> 181
                  137 -> 47
                  138 -> 167
                  139 -> 121
                  140 -> 231
                  141 -> 235
                  142 -> 220
                  143 -> 103
                  144 -> 41
                  145 -> 177
                  146 -> 54
                  147 -> 35
                  148 -> 79
                  149 -> 205
                  150 -> 16
                  151 -> 151
                  152 -> 45
                  153 -> 197
                  154 -> 219
                  155 -> 12
                  156 -> 127
                  157 -> 131
                  158 -> 8
                  159 -> 99
                  160 -> 97
                  161 -> 238
                  162 -> 39
                  163 -> 245
                  164 -> 207
                  165 -> 253
                  166 -> 166
                  167 -> 34
                  168 -> 50
                  169 -> 204
                  170 -> 17
                  171 -> 142
                  172 -> 254
                  173 -> 108
                  174 -> 241
                  175 -> 179
                  176 -> 176
                  177 -> 226
                  178 -> 140
                  179 -> 155
                  180 -> 138
                  181 -> 60
                  182 -> 157
                  183 -> 15
                  184 -> 134
                  185 -> 165
                  186 -> 82
                  187 -> 223
                  188 -> 242
                  189 -> 31
                  190 -> 130
                  191 -> 215
                  192 -> 52
                  193 -> 19
                  194 -> 7
                  195 -> 98
                  196 -> 184
                  197 -> 37
                  198 -> 95
                  199 -> 64
                  200 -> 117
                  201 -> 160
                  202 -> 0
                  203 -> 136
                  204 -> 187
                  205 -> 139
                  206 -> 174
                  207 -> 186
                  208 -> 116
                  209 -> 237
                  210 -> 27
                  211 -> 9
                  212 -> 194
                  213 -> 161
                  214 -> 115
                  215 -> 65
                  216 -> 233
                  217 -> 55
                  218 -> 88
                  219 -> 118
                  220 -> 209
                  221 -> 122
                  222 -> 106
                  223 -> 104
                  224 -> 234
                  225 -> 44
                  226 -> 22
                  227 -> 217
                  228 -> 164
                  229 -> 75
                  230 -> 145
                  231 -> 86
                  232 -> 133
                  233 -> 244
                  234 -> 141
                  235 -> 201
                  236 -> 170
                  237 -> 193
                  238 -> 190
                  239 -> 96
                  240 -> 6
                  241 -> 135
                  242 -> 14
                  243 -> 175
                  244 -> 112
                  245 -> 80
                  246 -> 100
                  247 -> 202
                  248 -> 83
                  249 -> 105
                  250 -> 200
                  251 -> 42
                  252 -> 51
                  253 -> 152
                  254 -> 4
                  else -> 228
              }
              val keys = mask xor salt
              // The subtraction wraps modulo 256; for example, a low key byte of 10 with a seed of
              // 30 gives -20, which becomes 236.
              m = ((keys and 0xFF) - decSeed).let { if (it < 0) it + 256 else it }
              // The second key stream starts from bits 8 to 15 of mask xor salt, reduced by the
              // same seed with the same wraparound.
              var decMult = (((keys and 0xFFFF) ushr 8) - decSeed).let { if (it < 0) it + 256 else it }
              // Characters at even and odd positions are decoded with two separate key streams
              // that advance independently.
              for (pos in encodedChars.indices) {
                  val c: Char = encodedChars[pos]
                  if (pos % 2 == 0) {
                      encodedChars[pos] = (c.code xor m).toChar()
                      // Each key is rotated left by 5 within 8 bits and mixed with the character
                      // just decoded, so every character depends on all earlier characters in its
                      // stream.
                      m = (m shl 5 or (m ushr 3) xor encodedChars[pos].code) and 0xFF
                  } else {
                      encodedChars[pos] = (c.code xor decMult).toChar()
                      decMult = (decMult shl 5 or (decMult ushr 3) xor encodedChars[pos].code) and 0xFF
                  }
              }
              decodedStrings[hash] = encodedChars.concatToString().intern()
          }
          return decodedStrings[hash]!!
      }

      /** Whether the connection has neither ended nor failed. */
      fun isRunning(property: ObservableProperty): Boolean =
          property.value.let { it is Empty || it is ConnectingState || it is ConnectedState }

      /** Whether the connection is established. */
      fun isConnected(property: ObservableProperty): Boolean =
          property.value.let { it is ConnectingState || it is ConnectedState }
  }

  /**
   * Guards current during the compare-and-store in updateValue, the state check in trySetValue and
   * the snapshot-and-subscribe in advise. It is reentrant, so updateValue can take it while
   * trySetValue already holds it.
   */
  private val lock: ReentrantLock = ReentrantLock()

  /**
   * Starts as Empty; updateValue refuses Empty as a new value, so only resetValue can put it back.
   */
  private var current: Assertions = Empty.instance
  /**
   * Fired only after a stored change, with the new value, and never while the lock is held by this
   * class.
   */
  private val changeSignal: Signal<Assertions> = Signal()

  override var value: Assertions
    get() {
      // Read without the lock, so a reader may see the value from just before a concurrent store.
      return current
    }
    set(newValue) {
      // A rejected or unchanged write fires nothing, and a disallowed transition throws out of
      // this setter.
      if (updateValue(newValue)) {
        changeSignal.fire(newValue)
      }
    }

  /**
   * Same path as assigning value, so the same transition rules and exceptions apply.
   */
  override fun set(value: Assertions) {
    this.value = value
  }

  /**
   * A conditional write that only goes ahead from the two early states and returns whether the
   * value was stored.
   */
  fun trySetValue(newValue: Assertions): Boolean {
    var changed = false
    lock.withLock {
      // For example, with ConnectedState current this returns false without calling updateValue,
      // even for a transition that updateValue would accept.
      if (current == Empty.instance || current == ConnectingState.instance) {
        changed = updateValue(newValue)
      }
    }
    // The signal fires after the lock is released, so subscribers run without holding it.
    if (changed) {
      changeSignal.fire(newValue)
    }
    return changed
  }

  /**
   * Same as trySetValue.
   */
  fun trySet(newValue: Assertions): Boolean = trySetValue(newValue)

  /**
   * Unconditional write with the setter's checks, unlike trySet, which skips writes outside the
   * early states.
   */
  fun transitionTo(newValue: Assertions) {
    value = newValue
  }

  /**
   * The block runs only if the value was stored, after subscribers have been notified and outside
   * the lock.
   */
  fun setValueThen(newValue: Assertions, block: () -> Unit) {
    if (!trySetValue(newValue)) return
    block()
  }

  // Stores the new value if the transition is allowed; returns true only when the value was replaced
  private fun updateValue(newValue: Assertions): Boolean {
    // Only the low 32 bits of the constant survive toInt; this salt is passed to every message
    // lookup in this method.
    val salt = 41595653168648L.toInt()
    lock.withLock {
      // An equal value is a no-op, which is also why writing Empty while already Empty returns
      // false instead of throwing.
      if (current == newValue) return false

      // Moving to Empty from any other state throws; resetValue is the only way back to Empty.
      if (newValue == Empty.instance) {
        throw IllegalStateException(decodeString(-1105091769, 1105097091, salt) + current + decodeString(-1105091776, 1105089285, salt))
      }
      else if (current is Active) {
        // From Active, moves to Active, Terminated or DisconnectedState are accepted without
        // error; Closed, ConnectingState, ConnectedState and Empty throw.
        when (newValue) {
          is Empty -> throw IllegalStateException(decodeString(-1105091775, 1105084652, salt))
          is Active, is Terminated, is DisconnectedState -> {}
          is Closed -> throw IllegalStateException(decodeString(-1105091774, -1105094924, salt) + current + decodeString(-1105091773, 1105075176, salt) + newValue)
          is ConnectingState, is ConnectedState -> throw IllegalStateException(decodeString(-1105091764, -1105086048, salt) + current + decodeString(-1105091763, 1105089355, salt) + newValue)
        }
        // Reached after an accepted move as well, so the value stays as it is and no signal fires.
        return false
      }
      else if (current is Closed) {
        // From Closed, only Terminated, Closed or DisconnectedState pass without error; Active,
        // ConnectingState, ConnectedState and Empty throw.
        when (newValue) {
          is Empty -> throw IllegalStateException(decodeString(-1105091762, 1105069865, salt))
          is Active -> throw IllegalStateException(decodeString(-1105091764, -1105086048, salt) + current + decodeString(-1105091763, 1105089355, salt) + newValue)
          is Terminated, is Closed, is DisconnectedState -> {}
          is ConnectingState, is ConnectedState -> throw IllegalStateException(decodeString(-1105091764, -1105086048, salt) + current + decodeString(-1105091763, 1105089355, salt) + newValue)
        }
        // As with Active, an accepted move still leaves current unchanged and returns false.
        return false
      }
      else if (current is Terminated) {
        // From Terminated, every other kind of state throws; only another Terminated is let
        // through.
        when (newValue) {
          is Empty -> throw IllegalStateException(decodeString(-1105091762, 1105069865, salt))
          is Active, is ConnectingState, is Closed, is ConnectedState, is DisconnectedState -> throw IllegalStateException(decodeString(-1105091764, -1105086048, salt) + current + decodeString(-1105091763, 1105089355, salt) + newValue)
          is Terminated -> {}
        }
        // For example, a second Terminated that is not equal to the current one reaches here and
        // returns false, so Terminated is never replaced by updateValue.
        return false
      }

      // Reached only when current is not Active, Closed or Terminated and the new value is neither
      // equal to it nor Empty.
      current = newValue
      return true
    }
  }

  /**
   * A lifetime that has already ended gets no callback and no subscription.
   */
  override fun advise(lifetime: Lifetime, handler: (Assertions) -> Unit) {
    if (!lifetime.isAlive) return
    // Holding the lock across the snapshot and the subscription stops updateValue from storing a
    // new value between the two. The handler runs under the lock, so a write from inside it
    // reenters on the same thread.
    lock.withLock {
      handler(value)
      change.advise(lifetime, handler)
    }
  }

  /**
   * Exposes changeSignal, so subscribers of change receive only stored transitions, never the
   * initial value.
   */
  override val change: ISource<Assertions>
    get() = changeSignal

  /**
   * Bypasses the transition checks and fires no signal, so subscribers are not told that the state
   * went back to Empty.
   */
  fun resetValue() {
    lock.withLock {
      current = Empty.instance
    }
  }

  /**
   * Builds a new ValueFlow over this property on every call.
   */
  override fun asFlow(): Flow<Assertions> = ValueFlow(this)
}
