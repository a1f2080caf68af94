/*
 * Backs a byte-array key/value ManagedCache with the remote managed cache API, which holds the
 * data under a CacheId built from the cache name, a suffix read from the companion's string table
 * and the project id. Creating an instance starts creation of the remote cache in the given
 * coroutine scope. entries hands back the flow that creation yields, while put, get and remove
 * first wait for creation to end and then call the API by cacheId. The companion object fills two
 * static tables when the class loads: encoded strings parsed from packed text, and a cache of
 * decoded strings that decodeString fills on first use.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

/**
 * Every instance shares the companion's tables, and every operation goes through the
 * RemoteManagedCacheApi instance the platform returns, so nothing is held locally.
 */
class RemoteCache(
  cacheName: String,
  serDeVersion: Int,
  coroutineScope: CoroutineScope,
  project: Project,
) : ManagedCache<ByteArray, ByteArray> {
  private companion object {
    // Decodes one entry of the packed string table and caches the result.
    private fun decodeString(slotKey: Int, charKey: Int, seed: Int): String {
      // slotKey and seed are XORed with a fixed mask and cut to the low 16 bits, so the slot is
      // always in 0..65535 before it indexes both tables.
      val slot = (slotKey xor seed xor 0xfffff127.toInt()) and 0xffff
      // Each slot is decoded only once; later calls for the same slot return the interned string
      // stored here, and every instance reads that same stored string.
      if (decodedStrings[slot] == null) {
        // A null encoded entry returns an empty string and stores nothing, so the next call for
        // that slot tries again.
        val chars = (encodedStrings[slot] ?: return "").toCharArray()
        // The low byte of the first encoded character picks an offset from a fixed 256-way table,
        // and both starting keys below subtract that offset.
        val offset = when (chars[0].code and 0xff) {
          0 -> 232
          1 -> 235
          2 -> 101
          3 -> 25
          4 -> 125
          5 -> 89
          6 -> 228
          7 -> 133
          8 -> 104
          9 -> 242
          10 -> 40
          11 -> 110
          12 -> 227
          13 -> 207
          14 -> 87
          15 -> 121
          16 -> 78
          17 -> 208
          18 -> 145
          19 -> 173
          20 -> 171
          21 -> 216
          22 -> 63
          23 -> 206
          24 -> 199
          25 -> 85
          26 -> 250
          27 -> 0
          28 -> 32
          29 -> 131
          30 -> 129
          31 -> 36
          32 -> 12
          33 -> 73
          34 -> 64
          35 -> 162
          36 -> 28
          37 -> 15
          38 -> 126
          39 -> 77
          40 -> 76
          41 -> 8
          42 -> 128
          43 -> 106
          44 -> 124
          45 -> 72
          46 -> 153
          47 -> 238
          48 -> 65
          49 -> 182
          50 -> 152
          51 -> 3
          52 -> 234
          53 -> 210
          54 -> 158
          55 -> 115
          56 -> 156
          57 -> 20
          58 -> 46
          59 -> 245
          60 -> 183
          61 -> 90
          62 -> 91
          63 -> 178
          64 -> 149
          65 -> 41
          66 -> 181
          67 -> 74
          68 -> 112
          69 -> 2
          70 -> 189
          71 -> 84
          72 -> 81
          73 -> 123
          74 -> 27
          75 -> 29
          76 -> 221
          77 -> 191
          78 -> 236
          79 -> 230
          80 -> 150
          81 -> 102
          82 -> 148
          83 -> 217
          84 -> 174
          85 -> 244
          86 -> 179
          87 -> 92
          88 -> 193
          89 -> 83
          90 -> 52
          91 -> 223
          92 -> 177
          93 -> 80
          94 -> 5
          95 -> 197
          96 -> 18
          97 -> 117
          98 -> 213
          99 -> 11
          100 -> 231
          101 -> 202
          102 -> 253
          103 -> 204
          104 -> 252
          105 -> 251
          106 -> 218
          107 -> 60
          108 -> 233
          109 -> 62
          110 -> 195
          111 -> 50
          112 -> 248
          113 -> 137
          114 -> 132
          115 -> 49
          116 -> 88
          117 -> 1
          118 -> 26
          119 -> 143
          120 -> 170
          121 -> 35
          122 -> 142
          123 -> 45
          124 -> 68
          125 -> 24
          126 -> 136
          127 -> 224
          128 -> 119
          129 -> 154
          130 -> 6
          131 -> 164
          132 -> 220
          133 -> 187
          134 -> 255
          135 -> 155
          136 -> 167
          137 -> 243
          138 -> 122
          139 -> 19
          140 -> 141
          141 -> 222
          142 -> 146
          143 -> 70
          144 -> 97
          145 -> 4
          146 -> 201
          147 -> 61
          148 -> 96
          149 -> 30
          150 -> 196
          151 -> 100
          152 -> 21
          153 -> 42
          154 -> 180
          155 -> 10
          156 -> 138
          157 -> 226
          158 -> 172
          159 -> 246
          160 -> 168
          161 -> 75
          162 -> 215
          163 -> 169
          164 -> 107
          165 -> 86
          166 -> 105
          167 -> 66
          168 -> 185
          169 -> 157
          170 -> 144
          171 -> 134
          172 -> 93
          173 -> 44
          174 -> 43
          175 -> 13
          176 -> 114
          177 -> 38
          178 -> 188
          179 -> 200
          180 -> 54
          181 -> 241
          182 -> 48
          183 -> 165
          184 -> 67
          185 -> 69
          186 -> 79
          187 -> 118
          188 -> 31
          189 -> 166
          190 -> 17
          191 -> 37
          192 -> 214
          193 -> 113
          194 -> 71
          195 -> 7
          196 -> 51
          197 -> 58
          198 -> 229
          199 -> 194
          200 -> 103
          201 -> 23
          202 -> 240
          203 -> 33
          204 -> 109
          205 -> 161
          206 -> 239
          207 -> 219
          208 -> 55
          209 -> 249
          210 -> 211
          211 -> 57
          212 -> 209
          213 -> 192
          214 -> 198
          215 -> 140
          216 -> 247
          217 -> 147
          218 -> 34
          219 -> 116
          220 -> 212
          221 -> 184
          222 -> 205
          223 -> 190
          224 -> 175
          225 -> 22
          226 -> 47
          227 -> 151
          228 -> 163
          229 -> 59
          230 -> 237
          231 -> 111
          232 -> 159
          233 -> 160
          234 -> 82
          235 -> 56
          236 -> 127
          237 -> 108
          238 -> 53
          239 -> 135
          240 -> 98
          241 -> 130
          242 -> 139
          243 -> 225
          244 -> 95
          245 -> 176
          246 -> 254
          247 -> 14
          248 -> 120
          249 -> 16
          250 -> 99
          251 -> 203
          252 -> 94
          253 -> 186
          254 -> 9
          else -> 39
        }
        // Its low byte starts the even-position key and its second byte starts the odd-position
        // key.
        val mixed = charKey xor seed
        var evenKey = (mixed and 0xff) - offset
        // Adding 256 wraps a negative difference back into 0..255; for example, a low byte of 10
        // with an offset of 40 gives -30, which becomes 226.
        evenKey += if (evenKey >= 0) 0 else 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        oddKey += if (oddKey >= 0) 0 else 256
        // Even and odd positions decode as two separate streams, each with its own running key, so
        // a character's result depends only on earlier characters of the same parity.
        for (position in chars.indices) {
          val parity = position % 2
          val c = chars[position]
          when (parity) {
            0 -> {
              chars[position] = (c.code xor evenKey).toChar()
              // The key rotates its 8 bits right by 3 and then XORs in the character just decoded;
              // for example, key 1 rotates to 32 before the XOR.
              evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
            }
            else -> {
              chars[position] = (c.code xor oddKey).toChar()
              // This is the same key update as the even branch, applied to the odd stream.
              oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
            }
          }
        }
        // The decoded string is interned and stored, so repeated calls return the same String
        // instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    /**
     * The slots hold pieces in the order init parsed them; every path through init that ends
     * normally assigns this field and the next.
     */
    private lateinit var encodedStrings: Array<String?>
    /**
     * These slots run parallel to encodedStrings and stay null until decodeString fills them.
     */
    private lateinit var decodedStrings: Array<String?>

    /**
     * The first piece's length comes from the preset pieceLength; after each piece, the character
     * that follows gives the next piece's length, and position++ steps past it.
     */
    init {
      val pieces = arrayOfNulls<String>(6)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      var pieceLength = '\t'
      var position = -1
      // When the packed text has no characters, both tables get six null slots and no parsing
      // runs.
      if (packedLength == 0) { encodedStrings = pieces; decodedStrings = arrayOfNulls(6) } else
      outer@ while (true) {
        // Pieces of the first packed text are unmasked with key 74; once that text is used up, the
        // key becomes 102 for the second text.
        var key = 74
        position++
        var piece = packed.substring(position, position + pieceLength.code)
        // Mode -1 marks the first packed text and mode 0 the second; only the end of the second
        // text fills the tables and leaves the loop.
        var mode = -1
        while (true) {
          val currentMode = mode
          val chars = piece.toCharArray()
          val charCount = chars.size
          var charIndex = 0
          val pieceKey = key
          // A piece of two or more characters is bounds-checked before each character, while a
          // one-character piece is unmasked once before its first check.
          var checking = if (charCount <= 1) 0 else 1
          while (true) {
            if (checking != 0) {
              if (charCount <= charIndex) {
                val text = String(chars).intern()
                // In mode 0, running out of text stores the pieces and ends parsing; otherwise the
                // next length character is read and the loop goes on.
                when (currentMode) {
                  0 -> {
                    pieces[count++] = text
                    position += pieceLength.code
                    if (position < packedLength) {
                      pieceLength = packed[position]
                    } else {
                      encodedStrings = pieces
                      decodedStrings = arrayOfNulls(6)
                      break@outer
                    }
                  }
                  else -> {
                    // In the first text's mode, another length character continues the outer loop
                    // with key 74; at the end of the text, the state resets to the start of the
                    // second packed text with a fixed first piece length.
                    pieces[count++] = text
                    position += pieceLength.code
                    if (position < packedLength) {
                      pieceLength = packed[position]
                      continue@outer
                    } else {
                      packed = ""
                      packedLength = packed.length
                      pieceLength = '/'
                      position = -1
                    }
                  }
                }
                key = 102
                position++
                piece = packed.substring(position, position + pieceLength.code)
                mode = 0
                break
              }
              checking = 0
            } else {
              var mask = pieceKey
              var target = charIndex
              while (true) {
                val c = chars[target]
                // The salt repeats every 7 characters, so each character is XORed with the piece
                // key combined with one of seven fixed values chosen by its index.
                val salt = when (charIndex % 7) {
                  0 -> 66
                  1 -> 19
                  2 -> 121
                  3 -> 60
                  4 -> 29
                  5 -> 1
                  else -> 126
                }
                chars[target] = (c.code xor (mask xor salt)).toChar()
                charIndex++
                if (pieceKey != 0) {
                  checking = 1
                  break
                } else {
                  mask = pieceKey
                  target = pieceKey
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * The name is the caller's cacheName followed by a suffix from decodeString, and it is paired
   * with the project's id, so equal names in different projects refer to different remote caches.
   */
  private val cacheId: CacheId = CacheId(
    cacheName + decodeString(1521329490 - 33649, 1521329490 - 40198, 57074299097285.toInt()),
    project.projectId(),
  )

  /**
   * Creation starts as soon as the instance is built and runs in the caller's scope, so cancelling
   * that scope also cancels creation; serDeVersion is passed along in the build params.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> = coroutineScope.async {
    RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(
      cacheId,
      RemoteManagedCacheBuildParams(
        serDeVersion,
      ),
    )
  }

  /**
   * await hands back the entry flow from creation and rethrows any failure that creation raised.
   */
  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> {
    return remoteContentDeferred.await()
  }

  /**
   * join only waits for creation to complete; unlike await, it does not rethrow a failure from
   * creation, so the calls below still go ahead after one.
   */
  private suspend fun ensureReadyForWork() {
    remoteContentDeferred.join()
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()
    // The API is called with cacheId only, not through the flow, so this waits for creation and
    // nothing more.
    return RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    // A null result comes straight from the API's get for this key.
    return RemoteManagedCacheApi.getInstance().get(cacheId, key)
  }

  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()
    // Removal is a put with a null value, so the API's put handles both storing and deleting.
    return RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
  }
}
