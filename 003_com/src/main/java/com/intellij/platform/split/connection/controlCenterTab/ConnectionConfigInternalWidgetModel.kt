/*
 * Backs a connection settings widget with reactive properties: ping readouts turned into display
 * text, editable duration settings, the current wire connection state and an enabled flag kept in
 * step with ConnectionConfigurationWidgetService. Construction runs in declaration order, so all
 * duration properties exist before the init block copies stored values from componentState into
 * them and then subscribes so later edits flow back into that state. A direct ping delay edit
 * becomes a one-side transport delay. That delay is pushed to the current session's streaming
 * agreement and reapplied to each wire entry when its connection comes up. Subclasses supply the
 * ping sources, the wire storage and the persisted state, and may extend the list of connection
 * settings.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.mapIntoUiProperty
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.split.connection.services.overrides.ConnectionServices
import com.intellij.platform.split.connection.wire.WireStatus
import com.intellij.platform.split.connection.wire.session.storage.WireStorage
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionPropertyFactory
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.util.application
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(protected val lifetime: Lifetime, private val project: Project) {

  /**
   * Seeded once from the service; the init block writes each later change back to the service, and
   * subscribeOnProxyState feeds in changes published on the message bus.
   */
  val enabledProperty: IProperty<Boolean> = Property(service<ConnectionConfigurationWidgetService>().isEnabled)

  /**
   * Each ping value in milliseconds is turned into text by delayPresentation for as long as this
   * model's lifetime lasts.
   */
  val pingsDirectProperty: IPropertyView<String> =
    getDirectPings(project).mapIntoUiProperty(lifetime) { ms -> delayPresentation(ms) }

  val pingUiProperty: IPropertyView<String> =
    getUiPings(project).mapIntoUiProperty(lifetime) { ms -> delayPresentation(ms) }

  /**
   * Holds the direct ping delay after toTransportDelay; the subscriber in the init block and the
   * connected handlers below push this value into streaming agreements.
   */
  private val delayPingDirectOneSideProperty: IProperty<Duration> = Property(Duration.ZERO)
  /**
   * Text that does not parse as a duration is ignored, so the last valid delay stays in effect.
   */
  val delayPingDirectProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime, decryptString(2059411135, -2059404365, 5332113832657L.toInt()), unit = DurationUnit.MILLISECONDS) {
    val duration = it.toKotlinDurationOrNull() ?: return@createDurationProperty
    onDirectPingDelayChanged(duration)
  }
  /**
   * Unlike the direct delay, this one is handed to uiThreadDelayProcessor rather than to the
   * transport.
   */
  val delayPingUiProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime, decryptString(2059411132, -2059410938, 5332113832657L.toInt()), unit = DurationUnit.MILLISECONDS) {
    val duration = it.toKotlinDurationOrNull() ?: return@createDurationProperty
    onUiPingDelayChanged(duration)
  }

  /**
   * Kept apart from connectionConfigProperties so resetConfiguration still covers the ping delays
   * when a subclass overrides that list.
   */
  private val _pingDelayProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    delayPingDirectProperty, delayPingUiProperty
  )

  val transportSpeedStateProperty: IProperty<String> = Property("")

  /**
   * Read during base construction by applyValuesFromState and subscribeStateOnPropertiesChange, so
   * a subclass must be able to answer it when the base init runs.
   */
  abstract val componentState: ConnectionConfigurationWidgetState
  abstract fun getUiPings(project: Project): IPropertyView<Int>
  abstract fun getDirectPings(project: Project): IPropertyView<Int>

  /**
   * Read by the wireConnectionStateProperty initializer during base construction, under the same
   * condition as componentState.
   */
  abstract val wireStorage: WireStorage

  /**
   * Resolves to a fixed UNAVAILABLE text when the current client session has no wire entry;
   * otherwise it tracks that entry's connection state as text.
   */
  val wireConnectionStateProperty: IPropertyView<String> = run {
    val protocolHandler = wireStorage.findEntry(ClientSessionsUtil.getCurrentSession(application).clientId)
    if (protocolHandler == null) {
      logger.error(decryptString(2059411133, -2059404945, 5332113832657L.toInt()))
      Property(WireStatus.UNAVAILABLE.toString())
    }
    else {
      // Every entry is watched, not only the current session's, so whichever connection comes up
      // receives the one-side delay.
      for (entry in wireStorage.entries()) {
        // subscribe on all connection states
        entry.protocol().connection().connected.advise(lifetime) { connected ->
          if (!connected) return@advise
          // Nothing is pushed while the widget is disabled, and a connection without a streaming
          // agreement or transport delay is skipped.
          if (!service<ConnectionConfigurationWidgetService>().isEnabled) return@advise
          val streamingAgreement = entry.protocol().connection().streamingAgreement() ?: return@advise

          val transportDelay = streamingAgreement.transportDelay() ?: return@advise
          // The value is read at the moment of connecting, so the latest edit is the one applied.
          transportDelay.update(delayPingDirectOneSideProperty.value)
        }
      }

      protocolHandler.protocol().connection().connectionState().mapIntoUiProperty(lifetime) {
        it.toString()
      }
    }
  }

  /**
   * Created lazily, but forced at construction by _connectionConfigProperties below; starts from
   * the override in ConnectionServices and writes each parsable edit back to it.
   */
  private val connectionIdleTimeoutProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(lifetime, ConnectionServices.closeConnectionIfNoAliveTransportsTimeoutOverride()) {
      val duration = it.toKotlinDurationOrNull()
      if (duration != null) {
        ConnectionServices.setCloseConnectionIfNoAliveTransportsTimeoutOverride(duration)
      }
    }
  }

  /**
   * Same pattern as connectionIdleTimeoutProperty, for the pings interval override.
   */
  private val pingsIntervalProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(lifetime, ConnectionServices.pingsIntervalOverride()) {
      val duration = it.toKotlinDurationOrNull()
      if (duration != null) {
        ConnectionServices.setPingsIntervalOverride(duration)
      }
    }
  }

  /**
   * Same pattern again, for the transport lifetime close timeout override.
   */
  private val transportLifetimeTerminationDelayProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(lifetime, ConnectionServices.closeTransportLifetimeTimeoutOverride()) {
      val duration = it.toKotlinDurationOrNull()
      if (duration != null) {
        ConnectionServices.setCloseTransportLifetimeTimeoutOverride(duration)
      }
    }
  }

  private val _connectionConfigProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    connectionIdleTimeoutProperty,
    pingsIntervalProperty,
    transportLifetimeTerminationDelayProperty,
  )

  /**
   * Subclasses can override this to add settings; resetConfiguration sees the override through
   * _allConfigProperties.
   */
  open val connectionConfigProperties: Array<ConnectionConfigProperty<*>>
    get() = _connectionConfigProperties

  /**
   * Bound to the model lifetime's coroutine scope.
   */
  private val uiThreadDelayProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)

  init {
    // Stored values are applied before the change subscriptions exist; if the handler fires on a
    // value change, subscribing first would write the property's current unit into the state
    // before the stored unit is read.
    applyValuesFromState()
    subscribeStateOnPropertiesChange()

    // Starts the processor that onUiPingDelayChanged feeds through setDelay.
    uiThreadDelayProcessor.launchUiDelaysProcessor()

    enabledProperty.adviseNotNull(lifetime) {
      service<ConnectionConfigurationWidgetService>().isEnabled = it
    }

    // Looks up the streaming agreement on every change; when the current session has none, it logs
    // at info level and drops the value.
    delayPingDirectOneSideProperty.advise(lifetime) { delay ->
      val streamingAgreement = wireStorage.findStreamingAgreement(ClientSessionsUtil.getCurrentSession(application).clientId)
      if (streamingAgreement == null) {
        logger.info(decryptString(1351421344, -1351447161, 108191577614803L.toInt()))
        return@advise
      }
      // Even with an agreement, the delay is applied only while the widget is enabled.
      if (service<ConnectionConfigurationWidgetService>().isEnabled) {
        streamingAgreement.transportDelay().update(delay)
      }
    }
  }

  /**
   * Bound to the given lifetime rather than the model's, so the caller decides how long bus events
   * reach enabledProperty.
   */
  fun subscribeOnProxyState(lifetime: Lifetime) {
    val messageBus = application.messageBus
    messageBus.subscribe(lifetime, ConnectionConfigurationWidgetInternalListener.TOPIC, object : ConnectionConfigurationWidgetInternalListener {
      // Prefix for the trace message, produced by decodeTracePrefix.
      private val tracePrefix = decodeTracePrefix("")

      override fun onStateChanged(state: Boolean) {
        logger.trace { "$tracePrefix$state" }
        enabledProperty.set(state)
      }
    })
  }

  /**
   * Only properties that differ from their default are reset.
   */
  open fun resetConfiguration() {
    for (property in _allConfigProperties) {
      if (!property.isDefault()) {
        property.reset()
      }
    }
  }


  /**
   * Rebuilt on every access by concatenating arrays, ping delays first, so a subclass override of
   * connectionConfigProperties is always seen.
   */
  private val _allConfigProperties: Array<ConnectionConfigProperty<*>> get() {
    return _pingDelayProperties + connectionConfigProperties
  }

  /**
   * Runs until the given lifetime ends: every 500 ms it launches an update closure built over this
   * model as a child on the UI thread.
   */
  fun startWireStatsUpdater(lifetime: Lifetime) {
    lifetime.launchNonUrgentBackground {
      while (isActive) {
        launchChildOnUi(action = ConnectionConfigInternalWidgetModelStartWireStatsUpdaterClosure1x1(this@ConnectionConfigInternalWidgetModel))
        delay(500L)
      }
    }
  }

  /**
   * Each edit of a duration property is mirrored into its matching componentState entry.
   */
  private fun subscribeStateOnPropertiesChange() {
    delayPingDirectProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingDirect)
    delayPingUiProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingUi)
    connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime, componentState.connectionIdleTimeout)
    pingsIntervalProperty.updateStatePropertyOnChange(lifetime, componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime, componentState.transportLifetimeTerminationDelay)
  }

  /**
   * Copies each stored value and unit from componentState into the matching property.
   */
  private fun applyValuesFromState() {
    delayPingDirectProperty.applyStateProperty(componentState.delayPingDirect)
    delayPingUiProperty.applyStateProperty(componentState.delayPingUi)
    connectionIdleTimeoutProperty.applyStateProperty(componentState.connectionIdleTimeout)
    pingsIntervalProperty.applyStateProperty(componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.applyStateProperty(componentState.transportLifetimeTerminationDelay)
  }

  /**
   * The stored value is the converted transport delay, not the raw duration typed in the widget.
   */
  private fun onDirectPingDelayChanged(duration: Duration) {
    delayPingDirectOneSideProperty.set(duration.toTransportDelay())
  }

  private fun onUiPingDelayChanged(duration: Duration) {
    uiThreadDelayProcessor.setDelay(duration)
  }

  // Values from one second on are shown in seconds, smaller ones in milliseconds
  private fun delayPresentation(valueMs: Int): String {
    // The salt is passed to decryptString for the three text pieces below.
    val salt = 135649206424575L.toInt()
    // Example: 1500 ms gives 1.5, which goes through the format pattern and is left-padded to five
    // characters before the suffix is added.
    if (valueMs >= 1000) {
      return String.format(decryptString(1254324127, 1254299816, salt), valueMs / 1000.0).padStart(5) +
             decryptString(1254324121, -1254318381, salt)
    }
    // Example: 42 ms becomes "  42", padded to four characters, and then the suffix is added.
    return valueMs.toString().padStart(4) + decryptString(1254324126, 1254317391, salt)
  }

  /**
   * The Long value is stored as text in the property, and the unit is copied across.
   */
  protected fun ConnectionConfigDurationProperty.applyStateProperty(property: ConnectionConfigDurationStateProperty) {
    this.value.set(property.value.toString())
    this.unit.set(property.unit)
  }

  protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(lifetime: Lifetime, stateProperty: ConnectionConfigDurationStateProperty) {
    // Text that is not a whole number is stored as 0; for example, "abc" gives 0 while "250" gives
    // 250.
    this.subscribeOnChange(lifetime) { entry ->
      stateProperty.value = entry.value.toLongOrNull() ?: 0
      stateProperty.unit = entry.unit
    }
  }

  companion object {
    /**
     * Built once when the companion loads; decryptString reads it by index.
     */
    private val encodedStrings: Array<String?> = decodeStringTable()
    /**
     * Cache filled by decryptString, the same size as the table.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(27)
    private val logger = Logger.getInstance(Companion::class.java)
    /**
     * Drops the two sub-millisecond units, leaving milliseconds through days.
     */
    val durationUnitValues: List<DurationUnit> =
      DurationUnit.entries.filter { it != DurationUnit.NANOSECONDS && it != DurationUnit.MICROSECONDS }

    // Reads the encoded string table from two blocks of length-prefixed chunks
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(27)
      // The first block starts at slot 0; the second continues at the slot count that the first
      // returned.
      val count = decodeChunks(table, 0, "", 8, 1)
      decodeChunks(table, count, "", 13, 114)
      return table
    }

    /**
     * Returns the next free slot. The first chunk has firstChunkLength characters, and after each
     * chunk one char's code gives the length of the next; for example, 8 followed by a char of
     * code 3 yields chunks of 8 and 3 characters.
     */
    private fun decodeChunks(table: Array<String?>, start: Int, data: String, firstChunkLength: Int, chunkKey: Int): Int {
      // Empty data adds nothing and returns start unchanged.
      if (data.isEmpty()) return start
      var count = start
      var chunkLength = firstChunkLength
      var index = 0
      while (true) {
        table[count++] = xorChunk(data.substring(index, index + chunkLength), chunkKey)
        index += chunkLength
        if (index >= data.length) return count
        chunkLength = data[index].code
        index++
      }
    }

    /**
     * Each character is XORed with chunkKey combined with a mask that repeats every seven
     * positions, so character 7 uses the same mask as character 0; the result is interned.
     */
    private fun xorChunk(chunk: String, chunkKey: Int): String {
      val chars = chunk.toCharArray()
      var i = 0
      do {
        val mask = when (i % 7) {
          0 -> 123
          1 -> 42
          2 -> 58
          3 -> 41
          4 -> 38
          5 -> 8
          else -> 76
        }
        chars[i] = (chars[i].code xor (chunkKey xor mask)).toChar()
        i++
      }
      while (i < chars.size)
      return String(chars).intern()
    }

    /**
     * Uses the same scheme as xorChunk, but with the fixed key 52 and its own seven masks.
     */
    private fun decodeTracePrefix(data: String): String {
      if (data.isEmpty()) return ""
      val chars = data.toCharArray()
      var i = 0
      do {
        val mask = when (i % 7) {
          0 -> 28
          1 -> 110
          2 -> 23
          3 -> 36
          4 -> 109
          5 -> 42
          else -> 118
        }
        chars[i] = (chars[i].code xor (52 xor mask)).toChar()
        i++
      }
      while (i < chars.size)
      return String(chars).intern()
    }

    // Decodes an entry of the encoded string table on first use and caches it
    private fun decryptString(key: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of key xor salt xor 0x246b pick the table slot.
      val index = (key xor salt xor 0x246b) and 0xffff
      // A decoded string is cached, so each slot is decoded at most once; a null slot returns at
      // once without caching.
      if (decodedStrings[index] == null) {
        val chars = (encodedStrings[index] ?: return "").toCharArray()
        // The first character's low byte selects an offset from stringKeyOffset, which is
        // subtracted from both starting keys.
        val offset = stringKeyOffset(chars[0].code and 0xff)
        // seed xor salt supplies two starting bytes: bits 0–7 for even positions and bits 8–15 for
        // odd ones.
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - offset
        // Wraps a negative result back into 0–255; for example, 10 - 20 = -10 becomes 246.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate rolling keys.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character, the key is rotated right by three bits within a byte and XORed
            // with the decoded char; for example, key 1 rotates to 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned, so repeated lookups share one instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * Maps a byte to an offset; any code outside 0–254, which after the 0xff mask can only be 255,
     * gives 90.
     */
    private fun stringKeyOffset(code: Int): Int = when (code) {
      0 -> 171
      1 -> 152
      2 -> 22
      3 -> 112
      4 -> 105
      5 -> 91
      6 -> 179
      7 -> 50
      8 -> 160
      9 -> 177
      10 -> 204
      11 -> 237
      12 -> 127
      13 -> 128
      14 -> 190
      15 -> 116
      16 -> 200
      17 -> 144
      18 -> 7
      19 -> 157
      20 -> 154
      21 -> 216
      22 -> 16
      23 -> 133
      24 -> 224
      25 -> 186
      26 -> 118
      27 -> 14
      28 -> 235
      29 -> 47
      30 -> 120
      31 -> 178
      32 -> 53
      33 -> 229
      34 -> 168
      35 -> 242
      36 -> 125
      37 -> 240
      38 -> 194
      39 -> 214
      40 -> 80
      41 -> 51
      42 -> 165
      43 -> 176
      44 -> 209
      45 -> 201
      46 -> 134
      47 -> 29
      48 -> 183
      49 -> 31
      50 -> 180
      51 -> 147
      52 -> 93
      53 -> 215
      54 -> 203
      55 -> 142
      56 -> 107
      57 -> 71
      58 -> 146
      59 -> 98
      60 -> 104
      61 -> 78
      62 -> 63
      63 -> 117
      64 -> 57
      65 -> 193
      66 -> 227
      67 -> 136
      68 -> 69
      69 -> 40
      70 -> 151
      71 -> 20
      72 -> 182
      73 -> 225
      74 -> 222
      75 -> 41
      76 -> 2
      77 -> 109
      78 -> 129
      79 -> 234
      80 -> 32
      81 -> 132
      82 -> 184
      83 -> 122
      84 -> 250
      85 -> 123
      86 -> 12
      87 -> 226
      88 -> 4
      89 -> 49
      90 -> 185
      91 -> 67
      92 -> 0
      93 -> 5
      94 -> 59
      95 -> 34
      96 -> 76
      97 -> 145
      98 -> 99
      99 -> 119
      100 -> 253
      101 -> 60
      102 -> 111
      103 -> 6
      104 -> 38
      105 -> 113
      106 -> 231
      107 -> 54
      108 -> 232
      109 -> 219
      110 -> 88
      111 -> 254
      112 -> 13
      113 -> 15
      114 -> 212
      115 -> 189
      116 -> 89
      117 -> 236
      118 -> 239
      119 -> 220
      120 -> 223
      121 -> 251
      122 -> 86
      123 -> 156
      124 -> 11
      125 -> 196
      126 -> 42
      127 -> 61
      128 -> 37
      129 -> 106
      130 -> 252
      131 -> 138
      132 -> 28
      133 -> 26
      134 -> 68
      135 -> 75
      136 -> 208
      137 -> 46
      138 -> 218
      139 -> 58
      140 -> 73
      141 -> 241
      142 -> 121
      143 -> 169
      144 -> 233
      145 -> 197
      146 -> 164
      147 -> 175
      148 -> 62
      149 -> 141
      150 -> 155
      151 -> 82
      152 -> 228
      153 -> 174
      154 -> 25
      155 -> 158
      156 -> 10
      157 -> 39
      158 -> 192
      159 -> 8
      160 -> 161
      161 -> 110
      162 -> 249
      163 -> 202
      164 -> 19
      165 -> 213
      166 -> 191
      167 -> 70
      168 -> 18
      169 -> 205
      170 -> 243
      171 -> 206
      172 -> 95
      173 -> 44
      174 -> 3
      175 -> 181
      176 -> 85
      177 -> 23
      178 -> 166
      179 -> 79
      180 -> 217
      181 -> 48
      182 -> 1
      183 -> 131
      184 -> 245
      185 -> 246
      186 -> 27
      187 -> 64
      188 -> 56
      189 -> 137
      190 -> 139
      191 -> 30
      192 -> 195
      193 -> 162
      194 -> 247
      195 -> 238
      196 -> 17
      197 -> 52
      198 -> 36
      199 -> 100
      200 -> 140
      201 -> 150
      202 -> 65
      203 -> 198
      204 -> 207
      205 -> 153
      206 -> 159
      207 -> 103
      208 -> 167
      209 -> 97
      210 -> 66
      211 -> 83
      212 -> 130
      213 -> 187
      214 -> 221
      215 -> 84
      216 -> 77
      217 -> 74
      218 -> 199
      219 -> 87
      220 -> 148
      221 -> 9
      222 -> 255
      223 -> 124
      224 -> 102
      225 -> 188
      226 -> 126
      227 -> 45
      228 -> 35
      229 -> 135
      230 -> 96
      231 -> 72
      232 -> 94
      233 -> 143
      234 -> 21
      235 -> 244
      236 -> 81
      237 -> 92
      238 -> 101
      239 -> 115
      240 -> 173
      241 -> 43
      242 -> 230
      243 -> 149
      244 -> 248
      245 -> 172
      246 -> 33
      247 -> 114
      248 -> 24
      249 -> 55
      250 -> 108
      251 -> 170
      252 -> 163
      253 -> 210
      254 -> 211
      else -> 90
    }
  }
}
