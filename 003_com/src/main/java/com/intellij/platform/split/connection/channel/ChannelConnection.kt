/*
 * Turns a byte channel into a stream of length-prefixed frames. send writes each frame at once as
 * a 4-byte size followed by the payload. readFrameFor reads one such frame back and decodes it
 * through FrameDecoder. Decoded frames and errors enter the outgoing and errorChannel queues
 * through sendFrameFor and sendErrorFor. From there, callers either pull frames with receive() or
 * call start(), which launches relay coroutines that move queue entries into shared flows for
 * subscribe and subscribeErrors. Two atomic flags let start and startReading take effect once
 * each. Names and log texts come from an encoded string table in the companion that is decoded
 * lazily and cached.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.transport.channel.frames.ChannelSelection
import com.intellij.platform.split.connection.transport.channel.frames.FrameDecoder
import com.intellij.platform.split.connection.transport.channel.frames.Heartbeat
import com.intellij.platform.split.connection.transport.channel.frames.Packet
import com.intellij.platform.split.connection.transport.channel.frames.ProtocolException
import com.intellij.platform.split.connection.transport.socket.Socket
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive

/**
 * Every coroutine this class launches runs under the constructor lifetime, except subscribers,
 * which use the lifetime they are given.
 */
internal class ChannelConnection(private val lifetime: Lifetime, name: String, internal val channel: ByteChannel) : Connection, Socket {
  /**
   * The result prefixes every log message of this instance.
   */
  override val name: String = decode(1044627900 - 12350, 1044627900 - 1475, 92710119413141L.toInt()) + name

  /**
   * A MutableSharedFlow with no replay and no buffer drops values emitted while nobody collects,
   * so subscribers see only frames relayed after they subscribed.
   */
  private val frames = EventFlow<ChannelSelection>(decode(1044627900 - 12355, -1044627900 + 16204, 92710119413141L.toInt()), MutableSharedFlow())
  /**
   * Unlimited capacity means sending never suspends for room. Frames wait here until receive()
   * takes them or the relay moves them into frames.
   */
  private val outgoing = ChannelWrapper<ChannelSelection>(decode(1044627900 - 12356, 1044627900 - 3718, 92710119413141L.toInt()), Channel(Channel.UNLIMITED))
  internal val outgoingChannel: ChannelWrapper<ChannelSelection>
    get() = outgoing
  private val errors = EventFlow<Throwable>(decode(1044627900 - 12353, 1044627900 + 15789, 92710119413141L.toInt()), MutableSharedFlow())
  internal val errorChannel = ChannelWrapper<Throwable>(decode(1044627900 - 12354, -1044627900 + 15388, 92710119413141L.toInt()), Channel(Channel.UNLIMITED))

  private val started = AtomicBoolean(false)
  private val reading = AtomicBoolean(false)

  private val isStarted
    get() = started.get()

  private val isReading
    get() = reading.get()

  /**
   * Both handlers only log the close cause. A channel accepts a single invokeOnClose registration,
   * and a second one throws IllegalStateException.
   */
  init {
    outgoing.channel().invokeOnClose {
      if (logger.isDebugEnabled) logger.debug(name + decode(1932758220 + 8353, 1932758220 + 5744, 87254622808480L.toInt()) + it, null)
    }

    errorChannel.channel().invokeOnClose {
      if (logger.isDebugEnabled) logger.debug(name + decode(-1469687910 + 60716, 1469687910 - 45019, 37715577454600L.toInt()) + it, null)
    }
  }

  /**
   * Writes synchronously on the calling thread. For example, a 10-byte payload needs 14 bytes, so
   * it fits in the 65,536-byte thread-local buffer.
   */
  override fun send(frame: ChannelSelection) {
    val key = 72400537722730L.toInt()
    val content = frame.newReadBuffer()
    // Rewinding makes the whole payload count in remaining, whatever its position was before.
    content.rewind()
    val length = content.remaining()
    val requiredSize = HEADER_SIZE + length
    if (logger.isTraceEnabled) logger.trace(name + decode(-274067370 + 35637, 274067370 - 44049, key) + length + decode(-274067370 + 35634, 274067370 - 41037, key))

    // A frame is the payload size as int32 followed by the payload bytes
    val buffer =
      if (requiredSize > BUFFER_SIZE) {
        // A payload of 70,000 bytes gets a fresh 70,004-byte buffer.
        ByteBuffer.allocate(requiredSize)
      }
      else {
        // The slice starts at index 0 of this thread's buffer. Capping its limit at requiredSize
        // stops writeAll from sending stale bytes that follow the frame.
        WRITE_BUFFER.get().slice().also { it.limit(requiredSize) }
      }
    // ByteBuffer defaults to big-endian, so the reader's getInt must use the same order.
    buffer.putInt(length)
    buffer.put(content)
    buffer.rewind()

    // On a closed channel the frame is dropped silently, apart from a trace log.
    if (!channel.isOpen) {
      if (logger.isTraceEnabled) logger.trace(name + decode(-274067370 + 35635, -274067370 + 34904, key))
      return
    }
    val result = channel.writeAll(buffer)
    // check throws IllegalStateException when writeAll returns false.
    check(result) { name + decode(-274067370 + 35640, -274067370 + 28902, key) }
  }

  /**
   * The handler runs only for frames that pass filter, and only once start() has begun relaying
   * into frames.
   */
  override fun subscribe(lifetime: Lifetime, filter: (ChannelSelection) -> Boolean, handler: (ChannelSelection) -> Unit) {
    collect(lifetime, frames, filter, handler)
  }

  override fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit) {
    collect(lifetime, errors, handler = handler)
  }

  /**
   * This switches the connection to push mode for good. A second call only warns, and from then on
   * receive() fails its check.
   */
  override fun start() {
    if (!started.compareAndSet(false, true)) {
      logger.warn(name + decode(1244247510 - 19222, -1244247510 + 19670, 48901253426745L.toInt()))
      return
    }

    outgoing.relay(frames)
    errorChannel.relay(errors)
  }

  @Throws(ProtocolException::class)
  override suspend fun receive(): Packet {
    val key = 75525848600334L.toInt()
    // receive needs startReading to have run, so that something feeds the queue.
    check(isReading) { decode(1151318880 - 44908, -1151318880 + 26881, key) }
    // After start() the relay coroutine consumes the same queue, so pulling here is refused.
    check(!isStarted) { decode(1151318880 - 44907, -1151318880 + 29633, key) }

    // Suspends until a frame arrives. On a queue closed without a cause, Channel.receive throws
    // ClosedReceiveChannelException.
    val frame = outgoing.channel().receive()
    return when (frame) {
      is Packet -> {
        if (logger.isTraceEnabled) logger.trace(name + decode(1151318880 - 44910, 1151318880 - 21313, key) + frame)
        frame
      }
      // Heartbeats are skipped, the next frame is awaited instead
      is Heartbeat -> receive()
      else -> throw ProtocolException(Packet::class.java, frame)
    }
  }

  /**
   * The open check runs before the once-only guard, so a repeat call on a closed channel throws
   * instead of just logging.
   */
  override fun startReading() {
    val key = 37326185416584L.toInt()
    if (logger.isDebugEnabled) logger.debug(name + decode(1375317510 + 38256, -1375317510 - 21489, key), null)
    if (!channel.isOpen) {
      error(name + decode(1375317510 + 38257, 1375317510 + 39493, key) + channel)
    }
    if (!reading.compareAndSet(false, true)) {
      logger.info(name + decode(1375317510 + 38258, -1375317510 - 37577, key))
      return
    }
    // The read job runs on Dispatchers.IO and is cancelled with the connection lifetime.
    lifetime.launch(Dispatchers.IO) {
      ConnectionShutdownJob(this@ChannelConnection)(this)
    }
  }

  /**
   * Blocks until one whole frame is read. It returns null when the channel is closed or the header
   * read fails. It throws IllegalStateException for a negative size, a size above MAX_FRAME_SIZE,
   * or a short payload. Example: the header 00 00 01 00 gives size 256, which is read into the
   * thread-local buffer.
   */
  internal fun readFrameFor(): ChannelSelection? {
    val key = 61079281761161L.toInt()
    val buffer = READ_BUFFER.get()
    // A previous call left the position after getInt, and rewinding makes the slice start at index
    // 0.
    buffer.rewind()

    // Limiting the slice to 4 bytes makes readAll consume exactly the header and no payload.
    val sizeBuffer = buffer.slice().apply { limit(HEADER_SIZE) }

    if (! channel.isOpen) {
      logger.warn(name + decode(-551804700 - 8556, -551804700 - 28017, key))
      return null
    }

    val result = channel.readAll(sizeBuffer)

    if (! result) {
      logger.warn(name + decode(-551804700 - 8553, -551804700 - 25270, key))
      return null
    }

    // The slice shares storage with buffer, so the header bytes are read back from index 0.
    buffer.rewind()
    val size = buffer.getInt()
    // A header with its top bit set reads as a negative int.
    if (size < 0) {
      error(name + decode(-551804700 - 8554, 551804700 + 34224, key) + size)
    }

    // The 300,000,000-byte cap bounds the allocation that a corrupt header could otherwise
    // request.
    if (size > MAX_FRAME_SIZE) {
      error(name + decode(-551804700 - 8551, -551804700 - 40442, key) + size + decode(-551804700 - 8552, -551804700 - 36187, key))
    }

    // Payloads that fit are read into the thread-local buffer, larger ones get a buffer of their own
    val payloadBuffer =
      if (size <= BUFFER_SIZE) {
        // Reusing the buffer overwrites the header bytes, which is harmless because size has
        // already been extracted.
        buffer.rewind()
        buffer
      }
      else {
        ByteBuffer.allocate(size)
      }

    // The limit stops readAll at the frame boundary, so the next frame's header stays in the
    // channel.
    val payloadSlice = payloadBuffer.slice().apply { limit(size) }
    if (!channel.readAll(payloadSlice)) {
      error(name + decode(-551804700 - 8550, 551804700 + 9794, key) + size)
    }

    payloadBuffer.rewind()
    // For small frames this view is backed by the thread-local buffer, which the next call on the
    // same thread overwrites.
    val net = payloadBuffer.slice().apply { limit(size) }

    return FrameDecoder.decode(net).also {
      if (!logger.isTraceEnabled) return@also
      logger.trace(name + decode(-551804700 - 8611, 551804700 + 21680, key) + it)
    }
  }

  /**
   * The queue is unbounded, so this returns without waiting for a consumer.
   */
  internal suspend fun sendFrameFor(frame: ChannelSelection) {
    outgoing.offer(frame)
  }

  internal suspend fun sendErrorFor(e: Throwable) {
    errorChannel.offer(e)
  }

  /**
   * In the trace line, name() is the wrapper's own name and not the connection's.
   */
  private suspend fun <T> ChannelWrapper<T>.offer(entry: T) {
    val key = 7385651440027L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(this@ChannelConnection.name + decode(1692375840 - 44494, -1692375840 + 56560, key) + name() + decode(1692375840 - 44495, 1692375840 - 41576, key) + entry)
    }
    channel().send(entry)
  }

  /**
   * The loop ends when the lifetime is cancelled or the channel is closed, since receiveCatching
   * then gives null. It also ends on any exception, including the CancellationException that emit
   * throws on cancellation.
   */
  private fun <T> ChannelWrapper<T>.relay(flow: EventFlow<T>) {
    lifetime.launch(Dispatchers.IO) {
      while (isActive) {
        try {
          val entry = channel().receiveCatching().getOrNull() ?: return@launch
          flow.emit(entry)
        }
        catch (t: Exception) {
          break
        }
      }
    }
  }

  /**
   * Each call launches its own collector under the caller's lifetime. It warns after start()
   * because entries relayed earlier are not replayed to this collector.
   */
  private fun <T> collect(
    lifetime: Lifetime,
    flow: EventFlow<T>,
    filter: (T) -> Boolean = { true },
    handler: (T) -> Unit,
  ) {
    val key = 58024190374550L.toInt()
    if (logger.isDebugEnabled)
      logger.debug(decode(817876800 - 55523, -817745730 - 53292, key) + flow.name(), null)

    if (isStarted)
      logger.warn(name + decode(817876800 - 55526, -817876800 + 60709, key))

    lifetime.launch(Dispatchers.IO) {
      flow.collect {
        if (filter(it))
          handler(it)
      }
    }
  }

  companion object {
    // String table, unpacked once when the class is loaded
    private val ENCODED_STRINGS: Array<String?> = unpackStrings()
    private val DECODED_STRINGS = arrayOfNulls<String>(40)

    /**
     * Frames whose payload fits in this size reuse the per-thread buffers instead of allocating.
     */
    private const val BUFFER_SIZE = 65_536
    private const val HEADER_SIZE = 4
    private const val NO_FLAGS = 0  // Currently unused
    private const val MAX_FRAME_SIZE = 300_000_000

    private val logger = Logger.getInstance(ChannelConnection::class.java)

    /**
     * Each thread has its own buffers, so threads never share frame bytes. A second read or write
     * on the same thread overwrites the previous frame's bytes.
     */
    private val READ_BUFFER = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }
    private val WRITE_BUFFER = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }

    /**
     * The second chunk run continues at the index returned by the first, so the entries follow on
     * without gaps.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(40)
      val count = unpack("", 8, 110, strings, 0)
      unpack("", 42, 79, strings, count)
      return strings
    }

    // Splits length-prefixed chunks out of the data and unmasks each of them
    private fun unpack(data: String, firstLength: Int, seed: Int, into: Array<String?>, start: Int): Int {
      if (data.isEmpty()) return start
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        var i = 0
        // The loop touches chars[0] before testing the size, so every chunk must hold at least one
        // char.
        do {
          val mask = when (i % 7) {
            0 -> 47
            1 -> 44
            2 -> 30
            3 -> 3
            4 -> 26
            5 -> 124
            else -> 62
          }
          chars[i] = (chars[i].code xor (seed xor mask)).toChar()
          i++
        } while (i < chars.size)
        into[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) return count
        length = data[offset].code
        offset++
      }
    }

    // Decodes an entry of the string table once and caches the result
    private fun decode(id: Int, mask: Int, key: Int): String {
      // Only the low 16 bits of id xor key xor the constant form the table index.
      val index = (id xor key xor 0xffff84e8.toInt()) and 0xffff
      if (DECODED_STRINGS[index] == null) {
        // A missing entry yields an empty string, which is not cached, so later calls look it up
        // again.
        val chars = (ENCODED_STRINGS[index] ?: return "").toCharArray()
        // The shift is looked up from the low byte of the entry's first char.
        val shift = when (chars[0].code and 0xff) {
          0 -> 251; 1 -> 74; 2 -> 33; 3 -> 126; 4 -> 179; 5 -> 160; 6 -> 190; 7 -> 128
          8 -> 87; 9 -> 242; 10 -> 188; 11 -> 210; 12 -> 124; 13 -> 211; 14 -> 219; 15 -> 195
          16 -> 118; 17 -> 97; 18 -> 143; 19 -> 181; 20 -> 6; 21 -> 132; 22 -> 1; 23 -> 237
          24 -> 186; 25 -> 92; 26 -> 61; 27 -> 232; 28 -> 50; 29 -> 11; 30 -> 182; 31 -> 48
          32 -> 243; 33 -> 196; 34 -> 183; 35 -> 207; 36 -> 229; 37 -> 78; 38 -> 171; 39 -> 184
          40 -> 223; 41 -> 177; 42 -> 204; 43 -> 245; 44 -> 248; 45 -> 73; 46 -> 138; 47 -> 136
          48 -> 140; 49 -> 59; 50 -> 121; 51 -> 54; 52 -> 194; 53 -> 7; 54 -> 30; 55 -> 231
          56 -> 68; 57 -> 44; 58 -> 18; 59 -> 45; 60 -> 246; 61 -> 60; 62 -> 102; 63 -> 79
          64 -> 119; 65 -> 93; 66 -> 49; 67 -> 200; 68 -> 85; 69 -> 47; 70 -> 180; 71 -> 151
          72 -> 148; 73 -> 81; 74 -> 89; 75 -> 41; 76 -> 217; 77 -> 8; 78 -> 65; 79 -> 43
          80 -> 112; 81 -> 62; 82 -> 34; 83 -> 0; 84 -> 100; 85 -> 108; 86 -> 9; 87 -> 193
          88 -> 234; 89 -> 224; 90 -> 154; 91 -> 146; 92 -> 147; 93 -> 16; 94 -> 122; 95 -> 230
          96 -> 202; 97 -> 178; 98 -> 27; 99 -> 4; 100 -> 38; 101 -> 114; 102 -> 42; 103 -> 214
          104 -> 156; 105 -> 14; 106 -> 157; 107 -> 26; 108 -> 66; 109 -> 86; 110 -> 127; 111 -> 236
          112 -> 28; 113 -> 144; 114 -> 101; 115 -> 141; 116 -> 82; 117 -> 104; 118 -> 123; 119 -> 56
          120 -> 13; 121 -> 117; 122 -> 29; 123 -> 149; 124 -> 120; 125 -> 250; 126 -> 174; 127 -> 139
          128 -> 152; 129 -> 10; 130 -> 163; 131 -> 133; 132 -> 173; 133 -> 72; 134 -> 5; 135 -> 75
          136 -> 130; 137 -> 226; 138 -> 40; 139 -> 159; 140 -> 99; 141 -> 125; 142 -> 95; 143 -> 166
          144 -> 36; 145 -> 111; 146 -> 46; 147 -> 239; 148 -> 175; 149 -> 69; 150 -> 203; 151 -> 12
          152 -> 96; 153 -> 67; 154 -> 17; 155 -> 201; 156 -> 168; 157 -> 235; 158 -> 70; 159 -> 32
          160 -> 2; 161 -> 255; 162 -> 220; 163 -> 52; 164 -> 53; 165 -> 94; 166 -> 145; 167 -> 153
          168 -> 37; 169 -> 176; 170 -> 161; 171 -> 103; 172 -> 241; 173 -> 199; 174 -> 187; 175 -> 170
          176 -> 165; 177 -> 24; 178 -> 134; 179 -> 80; 180 -> 90; 181 -> 227; 182 -> 205; 183 -> 19
          184 -> 115; 185 -> 142; 186 -> 212; 187 -> 98; 188 -> 107; 189 -> 135; 190 -> 64; 191 -> 76
          192 -> 225; 193 -> 113; 194 -> 63; 195 -> 185; 196 -> 167; 197 -> 169; 198 -> 158; 199 -> 218
          200 -> 189; 201 -> 20; 202 -> 244; 203 -> 222; 204 -> 22; 205 -> 129; 206 -> 21; 207 -> 197
          208 -> 35; 209 -> 88; 210 -> 83; 211 -> 254; 212 -> 221; 213 -> 172; 214 -> 252; 215 -> 247
          216 -> 162; 217 -> 77; 218 -> 137; 219 -> 84; 220 -> 116; 221 -> 23; 222 -> 15; 223 -> 150
          224 -> 192; 225 -> 3; 226 -> 198; 227 -> 109; 228 -> 131; 229 -> 228; 230 -> 106; 231 -> 71
          232 -> 31; 233 -> 164; 234 -> 240; 235 -> 233; 236 -> 105; 237 -> 39; 238 -> 155; 239 -> 206
          240 -> 25; 241 -> 208; 242 -> 57; 243 -> 253; 244 -> 209; 245 -> 216; 246 -> 213; 247 -> 238
          248 -> 215; 249 -> 58; 250 -> 55; 251 -> 249; 252 -> 91; 253 -> 110; 254 -> 191; else -> 51
        }
        // The even-position key comes from the low byte and the odd-position key from the second
        // byte, each reduced by shift modulo 256.
        val mixed = mask xor key
        var even = (mixed and 0xff) - shift
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) {
          odd += 256
        }
        // Each key rotates right by 3 within 8 bits and is XORed with the char just decoded. This
        // chaining means an entry can only be decoded from its first char onward.
        for (n in chars.indices) {
          if (n % 2 == 0) {
            chars[n] = (chars[n].code xor even).toChar()
            even = (((even ushr 3) or (even shl 5)) xor chars[n].code) and 0xff
          }
          else {
            chars[n] = (chars[n].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[n].code) and 0xff
          }
        }
        // The cache is a plain check-then-write with no lock, so two threads may both decode the
        // same entry before it is stored.
        DECODED_STRINGS[index] = String(chars).intern()
      }
      return DECODED_STRINGS[index]!!
    }
  }
}
