/*
 * Reacts to link events by keeping track of one connection process and the last link URI, both
 * held in shared Ref cells. A Disconnect event cancels the tracked process, waits for it to end,
 * then clears it. A NewConnection event resets split-connection state when the URI changes. It
 * then either points a still-active process at the new URI through that process's state flow, or
 * asks ConnectionFactory for a result. Terminal results are logged and end the LinkConnectionLoop,
 * while a ThinClientConnector result launches a new tracked coroutine in the given scope. Log
 * texts come from an encoded table in the companion object, decoded on first use.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.core.LazyValue
import com.jetbrains.thinclient.flow.ConnectionFactory
import com.jetbrains.thinclient.flow.ConnectionInfo
import com.jetbrains.thinclient.flow.result.ConnectionRejected
import com.jetbrains.thinclient.flow.result.Finished
import com.jetbrains.thinclient.flow2.ThinClientConnector
import com.jetbrains.thinclient.flow.result.VersionMismatch
import com.jetbrains.thinclient.flow.session.service.ClientSessionService

import java.net.URI

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The constructor takes Ref.ObjectRef cells rather than plain values, so every write to
 * lastConnection and lastLink here is visible to whoever created and shares those cells.
 */
internal class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val linkConnectionLoop: LinkConnectionLoop,
  private val scope: CoroutineScope,
) : FlowCollector<LinkEvent> {
  /**
   * Events arrive one at a time, and this function suspends in cancelAndJoin and in awaitClosed.
   * The next event is therefore not handled until that wait is over.
   */
  override suspend fun emit(request: LinkEvent) {
    when (request) {
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(decodeString(-499114560 - -15129, 499114560 - 19614, 26118195230909L.toInt()))

        // cancelAndJoin returns only after the old job has completed, so the reference is cleared
        // only once nothing is still running under it. When no process is tracked, the safe calls
        // skip the wait.
        lastConnection.element?.job?.cancelAndJoin()
        lastConnection.element = null
      }

      is LinkConnectionLoop.NewConnection -> {
        val uri = request.url
        // URIs are compared with equals. The first event always counts as a change because
        // lastLink starts out null: with lastLink null and uri "a", reset(false) runs and lastLink
        // becomes "a". A repeat of "a" skips the reset.
        if (lastLink.element != uri) {
          LazyValue.SplitConnectionHolder.get().reset(false)
          lastLink.element = uri
        }

        // A process whose job is no longer active, whether cancelled or completed, is ignored
        // here, and control falls through to create a fresh connection.
        lastConnection.element?.takeIf { it.job.isActive }?.let { process ->
          val info = process.urlFlow

          val oldUri = info.value.uri()
          LinkConnectionLoop.logger.info(decodeString(-499114560 - -15128, -499114560 - -15289, 26118195230909L.toInt()) + oldUri + decodeString(-499114560 - -15131, -499114560 - -1660, 26118195230909L.toInt()) + uri)

          // This writes into the same MutableStateFlow that the running connection received, which
          // is how the running connection is given the new URI. The return skips
          // ConnectionFactory, so no second process is started.
          info.value = ConnectionInfo(uri)
          return
        }

        // The factory receives the loop's userName with the URI. The when below handles four
        // result kinds; any other kind does nothing and leaves lastConnection unchanged.
        val result =
          ConnectionFactory
            .create(ConnectionFlowArguments(linkConnectionLoop.userName, uri))


        when (result) {
          is Finished -> {
            // awaitClosed suspends until the current session connection has closed. Only after
            // that is the line logged and the loop terminated.
            LinkConnectionLoop.logger.info(decodeString(-499114560 - -15130, 499114560 - 12939, 26118195230909L.toInt()) + ClientSessionService.getInstance().currentConnection().awaitClosed())
            linkConnectionLoop.terminate()
          }

          is ConnectionRejected -> {
            LinkConnectionLoop.logger.error(decodeString(-499114560 - -15133, 499114560 - 17207, 26118195230909L.toInt()) + uri)
            linkConnectionLoop.terminate()
          }

          is VersionMismatch -> {
            LinkConnectionLoop.logger.error(decodeString(-499114560 - -15132, -499114560 - -1353, 26118195230909L.toInt()) + result.clientBuild() + decodeString(-499114560 - -15135, -499114560 - 257, 26118195230909L.toInt()) + result.serverBuild())
            linkConnectionLoop.terminate()
          }

          is ThinClientConnector -> {
            LinkConnectionLoop.logger.info(decodeString(-499114560 - -15134, -499114560 - -5889, 26118195230909L.toInt()))
            // A new state flow is created per connection and shared by the ConnectionProcess
            // record and applyUserNameAndConnect. Sharing this one instance is what lets the
            // active-process branch above redirect the connection.
            val info = MutableStateFlow(ConnectionInfo(uri))
            // The job is a child of the supplied scope, so cancelling that scope also cancels the
            // connection. Its handle is stored so later Disconnect or NewConnection events can
            // find it.
            lastConnection.element = LinkConnectionLoop.ConnectionProcess(info,
                                scope.launch(CoroutineName(decodeString(-499114560 - -15121, -499114560 - -5800, 26118195230909L.toInt()))) {
                                  ConnectionHolder.Companion.bind {
                                    with(result) {
                                      applyUserNameAndConnect(info, linkConnectionLoop.userName)
                                    }
                                  }
                                })
          }
        }
      }
    }
  }

  private companion object {
    /**
     * Both arrays have ten slots and share one index. encodedStrings is meant to be filled by the
     * init block, and decodedStrings is a cache filled lazily by decodeString.
     */
    private val encodedStrings = arrayOfNulls<String>(10)
    private val decodedStrings = arrayOfNulls<String>(10)

    init {
      // Splits the packed data into length-prefixed chunks and unmasks each one; the second block uses another key.
      var count = 0
      var data = ""
      var chunkLength = '6'.code
      var key = 108
      var position = -1
      var lastBlock = false
      while (true) {
        if (data.isEmpty()) break
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          val mask = when (i % 7) {
            0 -> 22
            1 -> 92
            2 -> 28
            3 -> 27
            4 -> 113
            5 -> 124
            else -> 84
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        position += chunkLength
        // The character right after a chunk holds the next chunk's length. The position++ at the
        // top of the loop then steps past that length character before the next substring is
        // taken.
        if (position < data.length) {
          chunkLength = data[position].code
          continue
        }
        // When the second block runs out as well, the loop ends. Otherwise the length, key and
        // position are reset and parsing starts on the second block.
        if (lastBlock) {
          break
        }
        lastBlock = true
        data = ""
        chunkLength = 15
        key = 54
        position = -1
      }
    }

    // Decodes a table entry once and caches the result.
    fun decodeString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept. Callers must pass values that reduce to a slot from 0 to 9,
      // because both arrays have ten entries.
      val slot = (index xor key xor 0xffffe064.toInt()) and 0xffff
      // A cached entry is returned directly, so each slot is decoded at most once.
      decodedStrings[slot]?.let { return it }
      // A missing table entry returns an empty result without caching anything, so a later call
      // checks that slot again.
      val chars = (encodedStrings[slot] ?: return "").toCharArray()
      // The low byte of the first encoded character picks an offset from a 256-entry table. An
      // empty encoded string would fail at chars[0].
      val offset = when (chars[0].code and 0xff) {
        0 -> 171
        1 -> 120
        2 -> 228
        3 -> 14
        4 -> 115
        5 -> 43
        6 -> 126
        7 -> 96
        8 -> 82
        9 -> 111
        10 -> 38
        11 -> 117
        12 -> 101
        13 -> 245
        14 -> 249
        15 -> 75
        16 -> 86
        17 -> 251
        18 -> 212
        19 -> 28
        20 -> 37
        21 -> 175
        22 -> 127
        23 -> 23
        24 -> 44
        25 -> 103
        26 -> 188
        27 -> 195
        28 -> 159
        29 -> 236
        30 -> 158
        31 -> 67
        32 -> 83
        33 -> 98
        34 -> 81
        35 -> 237
        36 -> 128
        37 -> 35
        38 -> 48
        39 -> 145
        40 -> 184
        41 -> 18
        42 -> 100
        43 -> 87
        44 -> 224
        45 -> 149
        46 -> 193
        47 -> 203
        48 -> 164
        49 -> 25
        50 -> 62
        51 -> 6
        52 -> 31
        53 -> 59
        54 -> 174
        55 -> 214
        56 -> 134
        57 -> 97
        58 -> 90
        59 -> 105
        60 -> 12
        61 -> 206
        62 -> 186
        63 -> 133
        64 -> 180
        65 -> 0
        66 -> 46
        67 -> 33
        68 -> 4
        69 -> 150
        70 -> 235
        71 -> 169
        72 -> 189
        73 -> 254
        74 -> 92
        75 -> 192
        76 -> 122
        77 -> 130
        78 -> 124
        79 -> 216
        80 -> 247
        81 -> 229
        82 -> 167
        83 -> 106
        84 -> 42
        85 -> 112
        86 -> 56
        87 -> 181
        88 -> 190
        89 -> 143
        90 -> 205
        91 -> 52
        92 -> 182
        93 -> 239
        94 -> 219
        95 -> 95
        96 -> 243
        97 -> 178
        98 -> 173
        99 -> 255
        100 -> 196
        101 -> 109
        102 -> 194
        103 -> 60
        104 -> 113
        105 -> 201
        106 -> 45
        107 -> 102
        108 -> 89
        109 -> 51
        110 -> 70
        111 -> 183
        112 -> 213
        113 -> 16
        114 -> 151
        115 -> 3
        116 -> 34
        117 -> 129
        118 -> 210
        119 -> 238
        120 -> 79
        121 -> 99
        122 -> 198
        123 -> 139
        124 -> 110
        125 -> 153
        126 -> 19
        127 -> 15
        128 -> 13
        129 -> 242
        130 -> 76
        131 -> 200
        132 -> 119
        133 -> 55
        134 -> 30
        135 -> 218
        136 -> 94
        137 -> 226
        138 -> 152
        139 -> 11
        140 -> 204
        141 -> 80
        142 -> 211
        143 -> 233
        144 -> 107
        145 -> 217
        146 -> 68
        147 -> 240
        148 -> 166
        149 -> 157
        150 -> 154
        151 -> 179
        152 -> 2
        153 -> 163
        154 -> 168
        155 -> 223
        156 -> 24
        157 -> 17
        158 -> 74
        159 -> 50
        160 -> 21
        161 -> 72
        162 -> 49
        163 -> 244
        164 -> 136
        165 -> 230
        166 -> 69
        167 -> 232
        168 -> 138
        169 -> 104
        170 -> 22
        171 -> 84
        172 -> 234
        173 -> 202
        174 -> 241
        175 -> 63
        176 -> 125
        177 -> 156
        178 -> 88
        179 -> 141
        180 -> 114
        181 -> 29
        182 -> 215
        183 -> 208
        184 -> 185
        185 -> 57
        186 -> 85
        187 -> 53
        188 -> 172
        189 -> 250
        190 -> 187
        191 -> 9
        192 -> 225
        193 -> 58
        194 -> 123
        195 -> 121
        196 -> 61
        197 -> 221
        198 -> 108
        199 -> 132
        200 -> 116
        201 -> 197
        202 -> 231
        203 -> 54
        204 -> 41
        205 -> 142
        206 -> 248
        207 -> 93
        208 -> 39
        209 -> 26
        210 -> 146
        211 -> 73
        212 -> 131
        213 -> 140
        214 -> 47
        215 -> 32
        216 -> 246
        217 -> 207
        218 -> 162
        219 -> 71
        220 -> 222
        221 -> 7
        222 -> 161
        223 -> 227
        224 -> 165
        225 -> 253
        226 -> 27
        227 -> 77
        228 -> 64
        229 -> 10
        230 -> 78
        231 -> 155
        232 -> 209
        233 -> 65
        234 -> 252
        235 -> 144
        236 -> 137
        237 -> 91
        238 -> 160
        239 -> 135
        240 -> 177
        241 -> 66
        242 -> 1
        243 -> 20
        244 -> 170
        245 -> 118
        246 -> 148
        247 -> 220
        248 -> 176
        249 -> 5
        250 -> 191
        251 -> 8
        252 -> 40
        253 -> 199
        254 -> 36
        else -> 147
      }
      // The low byte of seed xor key seeds the key for even positions, and the next byte seeds the
      // key for odd positions. The offset is subtracted from each and wrapped into 0..255; for
      // example, 10 - 171 = -161 becomes 95.
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Each key is rotated right by 3 within 8 bits and then xored with the character just
          // decoded. A character's key therefore depends on every earlier decoded character of the
          // same parity, so decoding must run front to back.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The decoded text is interned and stored in the cache slot before it is returned, so repeat
      // calls get the same instance.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
