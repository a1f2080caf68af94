/*
 * Counts bytes sent and received over the protocol wire. Every byte goes into `totals`. In
 * PerEntity mode it is also counted per id, and once more on the counter of the nearest ancestor
 * that owns one. Ancestor counters are created through `getOrCreateCounter` and found by walking
 * parents through `lookup`. Those lookups are cached in an immutable map that is swapped with
 * compare-and-set. A scheduled task calls `update()` on every live stats object once a second, and
 * changing `mode` clears all per-id state.
 */
package com.intellij.platform.split.connection.transport.state2

import com.intellij.platform.split.connection.transport.EntityLookup
import com.intellij.platform.split.connection.metrics.WireTrafficStats
import com.intellij.util.SystemProperties
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.IRdWireable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.protocol.DelegatedRdWireable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.optionals.getOrNull

class TrafficRegistryImpl(lifetime: Lifetime, private val lookup: EntityLookup) : TrafficRegistry {
  /**
   * Every entity registered while its lifetime is alive, kept in any mode, so `applyMode` can fill
   * `locations` when PerEntity is switched on later.
   */
  private val wireables = ConcurrentHashMap<RdId, IRdWireable>()

  override val totals: WireTrafficStats = WireTrafficStats()

  private val counters = ConcurrentHashMap<RdId, WireTrafficStats>()
  private val locations = ConcurrentHashMap<RdId, String>()

  // Resolved counter per id; an empty Optional marks an id known to have no counting ancestor
  private val presentCounters = AtomicReference<Map<RdId, Optional<WireTrafficStats>>>(emptyMap())

  /**
   * A boolean system property, default false, chooses the starting mode. The setter only acts when
   * the value actually changes.
   */
  override var mode: TrafficMode = if (SystemProperties.getBooleanProperty(decryptString(1267541977, -1267534961, 35512057165423L.toInt()), false)) {
    TrafficMode.PerEntity
  } else {
    TrafficMode.Simple
  }
    set(value) {
      if (field == value) return
      field = value
      applyMode(value)
    }

  init {
    // Refreshes start at once and then repeat one second after each run ends. `cancel(false)` on
    // termination lets a refresh that is already running finish.
    val future = AppExecutorUtil.getAppScheduledExecutorService().scheduleWithFixedDelay(
      ::refreshCounters,
      0,
      1,
      TimeUnit.SECONDS
    )
    lifetime.onTermination {
      future.cancel(false)
    }
  }

  /**
   * Drops every per-id counter, every resolved ancestor counter and every location. Counters
   * handed out earlier by `getOrCreateCounter` are no longer reachable from `resolveCounter`
   * afterwards, so they receive no further traffic.
   */
  private fun applyMode(value: TrafficMode) {
    counters.clear()
    presentCounters.set(emptyMap())
    locations.clear()
    if (value == TrafficMode.PerEntity) {
      wireables.forEach { (rdId, entity) ->
        locations[rdId] = entity.location.toString()
      }
    }
  }

  override fun getCounter(rdId: Long): WireTrafficStats? {
    return counters[RdId(rdId)]
  }

  override fun getIds(): Array<RdId> {
    return counters.keys.toTypedArray()
  }

  override fun getLocation(rdId: Long): String? {
    return locations[RdId(rdId)]
  }

  /**
   * `traffic` is allocated once, outside the retry loop, and returned only if this call's swap
   * wins. If another thread has already installed a counter for the id, that counter is returned
   * instead. The new map keeps only the present entries and drops the cached "no ancestor"
   * markers, because the new counter may now be an ancestor of those ids.
   */
  override fun getOrCreateCounter(rdId: Long): WireTrafficStats {
    val traffic = WireTrafficStats()
    while (true) {
      val counters = presentCounters.get()
      counters[RdId(rdId)]?.getOrNull()?.let { return it }
      val present = counters.filterValues { it.isPresent }
      val added = present + (RdId(rdId) to Optional.of(traffic))
      if (presentCounters.compareAndSet(counters, added)) break
    }
    return traffic
  }

  /**
   * Simple mode touches only `totals`. Otherwise the id's own counter is fetched or inserted with
   * `putIfAbsent`, so two first sends racing on one id share a single object. The bytes then go to
   * the resolved ancestor counter as well, if there is one.
   */
  override fun recordSent(id: Long, numBytes: Long) {
    totals.addSent(numBytes)
    if (mode == TrafficMode.Simple) return
    val rdId = RdId(id)
    val traffic = counters[rdId] ?: WireTrafficStats().let { counters.putIfAbsent(rdId, it) ?: it }
    traffic.addSent(numBytes)
    resolveCounter(id)?.addSent(numBytes)
  }

  override fun recordReceived(id: Long, numBytes: Long) {
    totals.addReceived(numBytes)
    if (mode == TrafficMode.Simple) return
    val rdId = RdId(id)
    val traffic = counters[rdId] ?: WireTrafficStats().let { counters.putIfAbsent(rdId, it) ?: it }
    traffic.addReceived(numBytes)
    resolveCounter(id)?.addReceived(numBytes)
  }

  /**
   * An already terminated lifetime is ignored, so no entry can outlive its termination callback.
   */
  override fun register(lifetime: Lifetime, entity: IRdWireable) {
    if (!lifetime.isAlive) return

    val rdid = entity.rdid
    wireables[rdid] = entity
    lifetime.onTermination {
      wireables.remove(rdid)
    }
    if (mode != TrafficMode.Simple) {
      locations[rdid] = entity.location.toString()
    }
  }

  // Walks up the parent chain to the nearest entity that has a counter and caches the result
  private fun resolveCounter(rdId: Long): WireTrafficStats? {
    // Example: id 5 has parent 3, and a counter exists for 3. On a cache miss for 5, the walk
    // starts at entity 5 itself, finds nothing for it, then finds 3. It caches 5 → counter3, so
    // later calls for 5 hit the first lookup.
    val present = presentCounters.get()
    val presentResult = present[RdId(rdId)]
    if (presentResult != null) return presentResult.orElse(null)
    var entity = lookup.tryGetById(RdId(rdId)).toBindable()
    while (entity != null) {
      val presentResult = present[entity.rdid]
      if (presentResult != null) {
        // The entry found may itself be an empty Optional, meaning that ancestor is already known
        // to have no counter. In that case the child is cached as empty too and null is returned.
        val additionsWithSelf = present + (RdId(rdId) to presentResult)
        // If another thread replaced the map after the snapshot, the whole resolution is retried
        // against the newer map.
        return if (presentCounters.compareAndSet(present, additionsWithSelf)) {
          presentResult.orElse(null)
        } else resolveCounter(rdId)
      }
      entity = entity.parent.toBindable()
    }
    // A failed swap here is ignored. The miss is simply computed again on the next call.
    val additionsWithSelf = present + (RdId(rdId) to Optional.empty<WireTrafficStats>())
    presentCounters.compareAndSet(present, additionsWithSelf)
    return null
  }

  /**
   * Unwraps `DelegatedRdWireable` to its delegate. Anything that is not bindable becomes null,
   * which ends the parent walk.
   */
  private fun IRdDynamic?.toBindable(): RdBindableBase? {
    return when (this) {
      is DelegatedRdWireable -> this.delegate as? RdBindableBase
      is RdBindableBase -> this
      else -> null
    }
  }

  private fun refreshCounters() {
    totals.update()
    counters.values.forEach { it.update() }
    val presentCounters = presentCounters.get()
    // `toSet` removes duplicates, because many ids can map to the same ancestor counter, so each
    // one gets one `update()` per tick.
    presentCounters.values.mapNotNull { it.getOrNull() }.toSet().forEach { it.update() }
  }

  private companion object {
    /**
     * Slots filled by `unpackStrings` in order across both blocks. `decryptedStrings` caches the
     * decoded result at the same index.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(7)
    private val decryptedStrings: Array<String?> = arrayOfNulls(7)

    init {
      // Two packed blocks of length-prefixed strings, each masked with its own key
      val count = unpackStrings("", 6, 0)
      unpackStrings("", 91, count)
    }

    /**
     * The first entry is 8 characters long. Each later entry is preceded by one character whose
     * code gives its length. Every character is XORed with `key` and with `segmentMask` of its
     * position modulo 7. The return value is the next free slot, so the second block continues
     * where the first ended.
     */
    private fun unpackStrings(packed: String, key: Int, start: Int): Int {
      if (packed.isEmpty()) return start
      var index = start
      var offset = 0
      var length = 8
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor segmentMask(j % 7))).toChar()
        }
        encryptedStrings[index++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return index
        length = packed[offset].code
        offset++
      }
    }

    private fun segmentMask(position: Int): Int {
      return when (position) {
        0 -> 31
        1 -> 25
        2 -> 82
        3 -> 42
        4 -> 114
        5 -> 122
        else -> 96
      }
    }

    // Lazily decodes the string selected by selector and seed, caching the result
    private fun decryptString(selector: Int, keySource: Int, seed: Int): String {
      // Only the low 16 bits of the mixed value are kept, and they must fall inside the 7 slots of
      // the arrays.
      val index = (selector xor seed xor 0x51b4) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = (encryptedStrings[index] ?: return "").toCharArray()
      // The low byte of the first stored character selects an offset through `keyShift`. That
      // offset is subtracted from both starting keys.
      val shift = keyShift(chars[0].code and 0xff)
      val mixed = keySource xor seed
      // The low byte of `keySource xor seed` seeds the key for even positions. Subtracting the
      // offset can go negative, and adding 256 wraps it back into 0..255. For example, a low byte
      // of 10 with an offset of 20 gives -10, which becomes 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The second byte of the same mixed value seeds the key for odd positions and is wrapped the
      // same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Each key is rotated right by 3 within 8 bits, then XORed with the character just
          // decoded, so every output depends on the characters before it at that parity. For
          // example, key 1 becomes 0 or 32, which is 32, before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The result is stored so that each slot is decoded at most once.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }

    /**
     * A fixed table on the first character's low byte for 0 through 254. Every other input gives
     * 35.
     */
    private fun keyShift(value: Int): Int {
      return when (value) {
        0 -> 246
        1 -> 79
        2 -> 132
        3 -> 134
        4 -> 114
        5 -> 224
        6 -> 5
        7 -> 182
        8 -> 63
        9 -> 6
        10 -> 204
        11 -> 168
        12 -> 33
        13 -> 65
        14 -> 87
        15 -> 105
        16 -> 126
        17 -> 107
        18 -> 161
        19 -> 99
        20 -> 199
        21 -> 188
        22 -> 218
        23 -> 210
        24 -> 90
        25 -> 136
        26 -> 108
        27 -> 25
        28 -> 225
        29 -> 186
        30 -> 102
        31 -> 43
        32 -> 157
        33 -> 76
        34 -> 135
        35 -> 170
        36 -> 223
        37 -> 104
        38 -> 202
        39 -> 141
        40 -> 145
        41 -> 45
        42 -> 32
        43 -> 138
        44 -> 234
        45 -> 152
        46 -> 220
        47 -> 209
        48 -> 231
        49 -> 98
        50 -> 81
        51 -> 163
        52 -> 244
        53 -> 185
        54 -> 27
        55 -> 67
        56 -> 12
        57 -> 78
        58 -> 146
        59 -> 143
        60 -> 148
        61 -> 239
        62 -> 113
        63 -> 100
        64 -> 2
        65 -> 215
        66 -> 251
        67 -> 31
        68 -> 183
        69 -> 121
        70 -> 248
        71 -> 56
        72 -> 51
        73 -> 14
        74 -> 203
        75 -> 175
        76 -> 20
        77 -> 140
        78 -> 29
        79 -> 103
        80 -> 21
        81 -> 189
        82 -> 235
        83 -> 13
        84 -> 253
        85 -> 101
        86 -> 165
        87 -> 205
        88 -> 117
        89 -> 172
        90 -> 252
        91 -> 86
        92 -> 212
        93 -> 184
        94 -> 127
        95 -> 230
        96 -> 124
        97 -> 169
        98 -> 58
        99 -> 123
        100 -> 217
        101 -> 83
        102 -> 122
        103 -> 74
        104 -> 17
        105 -> 206
        106 -> 249
        107 -> 61
        108 -> 166
        109 -> 238
        110 -> 48
        111 -> 162
        112 -> 131
        113 -> 219
        114 -> 118
        115 -> 179
        116 -> 137
        117 -> 150
        118 -> 115
        119 -> 10
        120 -> 116
        121 -> 34
        122 -> 125
        123 -> 181
        124 -> 178
        125 -> 60
        126 -> 94
        127 -> 23
        128 -> 73
        129 -> 97
        130 -> 89
        131 -> 171
        132 -> 207
        133 -> 46
        134 -> 55
        135 -> 15
        136 -> 70
        137 -> 159
        138 -> 227
        139 -> 222
        140 -> 214
        141 -> 59
        142 -> 120
        143 -> 176
        144 -> 158
        145 -> 62
        146 -> 149
        147 -> 119
        148 -> 36
        149 -> 0
        150 -> 151
        151 -> 11
        152 -> 139
        153 -> 255
        154 -> 180
        155 -> 50
        156 -> 228
        157 -> 7
        158 -> 22
        159 -> 42
        160 -> 200
        161 -> 173
        162 -> 111
        163 -> 54
        164 -> 93
        165 -> 69
        166 -> 208
        167 -> 106
        168 -> 147
        169 -> 19
        170 -> 229
        171 -> 174
        172 -> 30
        173 -> 92
        174 -> 153
        175 -> 80
        176 -> 240
        177 -> 130
        178 -> 88
        179 -> 245
        180 -> 236
        181 -> 84
        182 -> 198
        183 -> 16
        184 -> 129
        185 -> 154
        186 -> 49
        187 -> 144
        188 -> 155
        189 -> 164
        190 -> 211
        191 -> 66
        192 -> 9
        193 -> 110
        194 -> 241
        195 -> 47
        196 -> 37
        197 -> 195
        198 -> 26
        199 -> 128
        200 -> 1
        201 -> 196
        202 -> 75
        203 -> 156
        204 -> 40
        205 -> 221
        206 -> 57
        207 -> 85
        208 -> 226
        209 -> 3
        210 -> 167
        211 -> 41
        212 -> 24
        213 -> 44
        214 -> 68
        215 -> 250
        216 -> 177
        217 -> 28
        218 -> 237
        219 -> 190
        220 -> 64
        221 -> 191
        222 -> 233
        223 -> 187
        224 -> 243
        225 -> 18
        226 -> 232
        227 -> 52
        228 -> 96
        229 -> 109
        230 -> 71
        231 -> 53
        232 -> 8
        233 -> 112
        234 -> 242
        235 -> 4
        236 -> 216
        237 -> 142
        238 -> 254
        239 -> 39
        240 -> 213
        241 -> 193
        242 -> 82
        243 -> 247
        244 -> 133
        245 -> 91
        246 -> 77
        247 -> 160
        248 -> 72
        249 -> 95
        250 -> 38
        251 -> 201
        252 -> 192
        253 -> 197
        254 -> 194
        else -> 35
      }
    }
  }
}
