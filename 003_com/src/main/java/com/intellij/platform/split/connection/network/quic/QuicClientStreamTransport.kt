/*
 * Runs a QUIC client connection to one peer over a shared datagram socket, with every call on the
 * native quiche connection made on a single dedicated thread, apart from its creation in the
 * constructor. The constructor subscribes to the socket so that each datagram from the peer lands
 * in socketReceivedDatagrams and posts to wakeupQueue, then creates the connection and starts that
 * thread. Each pass of the thread waits on wakeupQueue for up to the connection's timeout. It then
 * feeds in queued datagrams, handles timers, updates the connection state, drains readable streams
 * into receivedQueue, writes toSendQueue onto stream 4 and flushes outgoing packets to the peer.
 * When the lifetime ends, the thread is joined, the state is set to disconnected, and the thread
 * frees the native connection on its way out.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.transport.Active
import com.intellij.platform.split.connection.transport.ConnectingState
import com.intellij.platform.split.connection.transport.ObservableProperty
import com.intellij.platform.split.connection.transport.DisconnectedState
import com.intellij.platform.split.connection.transport.Empty
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.Arrays
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * Construction already opens the connection and starts the thread, so the instance is live as soon
 * as init finishes; data moves in and out through the three public queues, and progress is
 * observed through connected.
 */
class QuicClientStreamTransport(
  private val lifetime: Lifetime,
  private val localSocket: IDatagramSocketWrapper,
  private val peer: InetSocketAddress,
  private val hostName: String,
  private val idleTimeout: Duration,
) : QuicStreamTransport() {
  /**
   * Prefixes most log lines of this class so that connections to different peers can be told
   * apart.
   */
  override val name: String = decode(-1748771534, -1748768105, 34812458699590L.toInt()) + peer
  /**
   * Written by the quic thread and by the termination handler: Empty until the handshake
   * completes, then ConnectingState, and finally DisconnectedState or an Active value carrying the
   * exception that stopped the thread.
   */
  private val myConnectionState = ObservableProperty()
  override val connected: ObservableProperty get() = myConnectionState

  /**
   * Filled on the socket's callback thread and drained by the quic thread, so the socket callbacks
   * never touch the native connection themselves.
   */
  private val socketReceivedDatagrams = LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>>()
  /**
   * Holds one array per successful stream read, in the order the reads happen.
   */
  override val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  /**
   * Consumed from the head; a partly sent array is pushed back to the head, so byte order on the
   * stream is kept.
   */
  override val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  /**
   * The Boolean values are ignored; any element only ends the quic thread's timed poll early.
   */
  override val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque()

  /**
   * Construction fails with a NullPointerException if the socket reports no local address.
   */
  private val localSockAddress = localSocket.localAddress!!.quicheSockAddr
  private val peerSockAddr = peer.quicheSockAddr
  /**
   * Assigned in init after the socket subscriptions; those callbacks only touch queues, so they
   * never need it.
   */
  private val connection: PointerByReference

  init {
    // Logs every state change together with the previous value.
    myConnectionState.adviseWithPrev(lifetime) { previous, current ->
      logger.info(describeTransition(previous.asNullable, current))
    }

    // datagrams from the peer are queued for the quic thread, all others are only traced
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { datagramBytes ->
      if (logger.isTraceEnabled)
        logger.trace(name + decode(-2125002955, 2124986776, 52937596916082L.toInt()) + peer.printToString() + decode(-2125002956, 2124981992, 52937596916082L.toInt()) + datagramBytes.size)
      // The pair stores peer rather than a source taken from the packet, because this callback is
      // registered only for that address.
      socketReceivedDatagrams.add((peer to datagramBytes))
      wakeupQueue.add(true)
    }
    // Packets from any other address are dropped, after an optional trace line.
    localSocket.adviseOnRemainingPackets(lifetime) { address, datagramBytes ->
      if (logger.isTraceEnabled)
        logger.trace(name + decode(-991986252, -991994758, 32531074296831L.toInt()) + address.printToString() + decode(-991986247, 992009317, 32531074296831L.toInt()) + datagramBytes.size)
    }

    // Posting a wakeup before the thread starts makes its first poll return at once, so the
    // initial handshake packets go out without waiting for a timeout.
    wakeupQueue.add(true)
    connection = quicConnection()
    logger.takeIf { it.isTraceEnabled }?.trace(name + decode(-1748771535, 1748765400, 34812458699590L.toInt()))

    // Priority 10 is Thread.MAX_PRIORITY; as a daemon, the thread does not keep the JVM alive.
    val quicThreadRunnable = thread(isDaemon = true, name = decode(-1748771536, 1748794174, 34812458699590L.toInt()) + peer, priority = 10) {
      quicThread()
    }

    // The join comes before the transition, so DisconnectedState is written after any state update
    // the thread made on its way out, and after the native connection is freed.
    this.lifetime.onTermination {
      if (logger.isTraceEnabled)
        logger.trace(name + decode(1691978356, 1692004125, 102355968613438L.toInt()))

      ThreadUtil.gracefullyJoinThread(quicThreadRunnable)

      myConnectionState.transitionTo(DisconnectedState)
    }
  }

  /**
   * Builds a quiche config from idleTimeout and two application protocols, then starts the client
   * handshake with hostName as the server name and a fresh random source connection ID; the result
   * is returned unchecked.
   */
  private fun quicConnection(): PointerByReference {
    val seed = 127233044974997L.toInt()
    // Sixteen random bytes, within the 20-byte limit QUIC sets for connection IDs.
    val scid = Random.nextBytes(16)
    val quicheConfig = QuicheConfig().apply {
      this.setCommonSensibleOptions(idleTimeout)
      this.setSupportedProtocols(arrayOf(decode(1066195948, -1066200355, seed), decode(1066195949, 1066182319, seed)))
    }
    val connection = Quiche.library.quiche_connect(
      hostName, scid, NativeSize(scid.size.toLong()), localSockAddress.quicheSockAddr, localSockAddress.nativeSize, peerSockAddr.quicheSockAddr, peerSockAddr.nativeSize, quicheConfig.pointer
    )
    return connection
  }

  private fun quicThread() {
    val seed = 50758170504099L.toInt()
    // Native backing for quiche_send_info, reused on every send call and released in the finally
    // block.
    val memory = Memory(512)
    // the final log line differs between a regular stop and an interruption or failure
    var stoppedNormally = false
    try {
      // 65536 bytes covers any UDP payload; the same buffer serves stream reads and outgoing
      // packets, because stream data is copied out with Arrays.copyOf before the buffer is reused.
      val out = ByteBuffer.allocate(65536)
      // One-byte flag that quiche_conn_stream_recv sets when the stream has ended.
      val fin = ByteBuffer.allocate(1)

      logger.info(name + decode(-246989351, -246988128, seed))
      while (ObservableProperty.isRunning(myConnectionState)) {
        if (logger.isTraceEnabled)
          logger.trace(name + decode(-246989346, 246999429, seed) + Quiche.library.quiche_conn_timeout_as_millis(connection) + decode(-246989345, 246986307, seed))
        // A negative value, such as an unsigned maximum read as a signed Long, falls back to one
        // second, so the loop still wakes regularly.
        val timeout = Quiche.library.quiche_conn_timeout_as_nanos(connection)
          .takeIf { it >= 0 }
          ?: 1_000_000_000 //1 sec

        // The result is ignored; an early wakeup and a timeout lead into the same processing
        // steps.
        wakeupQueue.poll(timeout, TimeUnit.NANOSECONDS)
        // Checked right after waking, so termination is noticed within one timeout period.
        if (lifetime.isNotAlive || !ObservableProperty.isRunning(myConnectionState)) {
          logger.info(name + decode(-246989348, -246986001, seed) + myConnectionState.value + decode(-246989347, -246977232, seed) + lifetime.isAlive)
          break
        }

        while (true) {
          val dgram = socketReceivedDatagrams.poll() ?: break
          if (logger.isTraceEnabled)
            logger.trace(name + decode(-246989374, 246981751, seed) + dgram.first.printToString() + decode(-246989373, 246980248, seed) + QuicheCommon.toNativeSize(dgram.second.size))
          // Each datagram is described as sent from the peer to the local address, matching the
          // addresses given to quiche_connect.
          val datagramReceiveInfo = quiche_recv_info(peerSockAddr.quicheSockAddr, peerSockAddr.size(), localSockAddress.quicheSockAddr, localSockAddress.size())
          val recv = Quiche.library.quiche_conn_recv(connection, ByteBuffer.wrap(dgram.second), QuicheCommon.toNativeSize(dgram.second.size), datagramReceiveInfo).toLong()
          QuicheCommon.assertQuicheError(decode(-246989376, -246975728, seed), recv)
        }

        // Called on every pass, whether the wait timed out or ended early.
        Quiche.library.quiche_conn_on_timeout(connection)

        // Empty means the handshake has not finished; the first pass that sees it established
        // moves the state to ConnectingState.
        if (myConnectionState.value == Empty) {
          val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
          if (logger.isTraceEnabled) {
            logger.trace(name + decode(-246989375, 246984749, seed) + established)
          }
          if (established) {
            myConnectionState.set(ConnectingState)
          }
        }

        // A close before establishment becomes an Active state carrying a QuicTimeoutException; a
        // close after it becomes DisconnectedState; in both cases the loop ends.
        if (QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_closed(connection))) {
          val state = myConnectionState.value
          if (state == ConnectingState) {
            myConnectionState.set(DisconnectedState)
            break
          }
          if (state == Empty) {
            myConnectionState.set(Active(QuicTimeoutException(decode(-246989370, -246975955, seed))))
            break
          }
        }

        if (ObservableProperty.isConnected(myConnectionState)) {
          val stream = Quiche.library.quiche_conn_readable(connection)
          try {
            while (true) {
              val streamReference = LongByReference()
              // Walks the IDs of the readable streams; each stream is read at most once per pass,
              // with at most one buffer of data per read.
              if (!QuicheCommon.toBoolean(Quiche.library.quiche_stream_iter_next(stream, streamReference))) break
              val receivedSize = Quiche.library.quiche_conn_stream_recv(connection, streamReference.value, out, QuicheCommon.toNativeSize(out.capacity()), fin).toLong()
              QuicheCommon.assertQuicheError(decode(-246989369, -246998065, seed), receivedSize)
              if (logger.isTraceEnabled)
                logger.trace(name + decode(-246989372, 246986658, seed) + streamReference.value + " " + receivedSize + decode(-246989371, -246973988, seed))
              // Copies just the received bytes; for example, 1200 received gives a 1200-byte
              // array, whatever the buffer's capacity.
              receivedQueue.add(Arrays.copyOf(out.array(), receivedSize.toInt()))
              if (QuicheCommon.toBoolean(fin.get(0))) {
                logger.info(name + decode(-246989366, 247003163, seed))
                // On fin, the connection is closed with application error 0 and no reason; the
                // break leaves only the stream loop, so the flush loop later in this pass still
                // sends the close packet.
                val closeResult = Quiche.library.quiche_conn_close(connection, QuicheCommon.toByte(true), 0L, Pointer.NULL, QuicheCommon.toNativeSize(0))
                if (closeResult < 0)
                  logger.warn(decode(-246989365, 246989433, seed) + QuicheCommon.getQuicheErrorName(closeResult))
                myConnectionState.set(DisconnectedState)
                break
              }
            }
          }
          finally {
            // The iterator is freed even if a read throws.
            Quiche.library.quiche_stream_iter_free(stream)
          }
        }

        val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
        val inEarlyData = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_in_early_data(connection))
        if (logger.isTraceEnabled)
          logger.trace(name + decode(-246989368, -246972726, seed) + established + decode(-246989367, 247002813, seed) + inEarlyData)

        // Early data lets queued bytes go out before the handshake completes.
        if (established || inEarlyData) {
          while (true) {
            val bytes = toSendQueue.poll() ?: break
            // Everything goes to stream 4, a client-initiated bidirectional stream in QUIC
            // numbering, and fin is false, so the stream stays open.
            val sent = Quiche.library.quiche_conn_stream_send(connection, 4L, bytes, QuicheCommon.toNativeSize(bytes.size), QuicheCommon.toByte(false)).toLong()
            // Done means there is no send capacity: the whole array goes back to the head, and the
            // loop stops until a later pass.
            if (QuicheCommon.isQuicheErrDone(sent)) {
              if (logger.isTraceEnabled)
                logger.trace(decode(-246989362, 246982266, seed) + bytes.size)
              addToSendQueue(bytes)
              break
            }
            QuicheCommon.assertQuicheError(decode(-246989361, -246987226, seed), sent)
            if (sent > bytes.size)
              throw IOException(decode(-246989364, 246981155, seed) + sent + decode(-246989363, -246979423, seed) + bytes.size)
            // For example, with 1000 bytes and 600 sent, the last 400 go back to the head and are
            // tried on the next iteration; a zero-byte send breaks instead, so the loop cannot
            // spin.
            if (sent < bytes.size) {
              // the unsent remainder goes back to the front of the queue
              if (logger.isTraceEnabled)
                logger.trace(name + decode(-246989326, -246984067, seed) + sent + decode(-246989325, 246997770, seed) + bytes.size)
              addToSendQueue(bytes.copyOfRange(sent.toInt(), bytes.size))
              if (sent == 0L) break
            }
          }
        }

        while (true) {
          // Resets the position so quiche writes each packet from the start of the buffer.
          out.rewind()
          if (logger.isTraceEnabled)
            logger.trace(name + decode(-246989328, 246978625, seed) + out.capacity() + decode(-246989327, -246973591, seed) + out.printToString())
          val sendInfo = quiche_send_info(memory)
          val written = Quiche.library.quiche_conn_send(connection, out, QuicheCommon.toNativeSize(out.capacity()), sendInfo).toLong()
          if (logger.isTraceEnabled)
            logger.trace(name + decode(-246989322, 246984515, seed) + written + decode(-246989321, -246972708, seed))
          // Packets are produced one per call until quiche reports Done, so one pass can flush
          // several.
          if (QuicheCommon.isQuicheErrDone(written)) break
          QuicheCommon.assertQuicheError(decode(-246989324, -247004398, seed), written)
          if (logger.isTraceEnabled)
            logger.trace(name + decode(-246989323, 246999468, seed) + written + decode(-246989318, 246979025, seed))
          try {
            if (logger.isTraceEnabled)
              logger.trace(name + decode(-246989317, -247001151, seed) + written + decode(-246989320, 247004915, seed) + localSocket.localAddress.printToString() + decode(-246989319, -247005118, seed) + peer.printToString())
            // Sends only the written bytes; a failed send is logged and the loop goes on to the
            // next packet.
            localSocket.send(out.array().copyOf(written.toInt()), peer)
          }
          catch (e: IOException) {
            logger.warn(name + decode(-246989316, 246997254, seed) + e.message, e)
          }
        }
      }
      // Reached only when the loop ends through a break or its condition, not through an
      // exception.
      stoppedNormally = true
    }
    catch (e: InterruptedException) {
      logger.info(name + decode(-246989342, -246996726, seed))
    }
    catch (e: Throwable) {
      logger.warn(name + decode(-246989344, 246984270, seed) + e.message, e)
      // Observers of connected see the failure as an Active state carrying the exception.
      myConnectionState.set(Active(e))
    }
    finally {
      // The native connection must not be used after this point; the termination handler waits for
      // this thread to finish before it changes the state.
      Quiche.library.quiche_conn_free(connection)
      memory.clear()
      logger.info(name + if (stoppedNormally) decode(-246989315, 246981487, seed) else decode(-246989341, 246982861, seed))
    }
  }

  /**
   * Pushes to the head, so requeued data goes out before anything queued later, and posts a
   * wakeup, so the next poll returns at once instead of waiting out the timeout.
   */
  private fun addToSendQueue(arr: ByteArray) {
    toSendQueue.addFirst(arr)
    wakeupQueue.add(true)
  }

  private companion object {
    private val XOR_KEYS = intArrayOf(124, 100, 69, 62, 59, 94, 90)
    private val SUBSTITUTION = intArrayOf(
      56, 151, 116, 189, 84, 39, 141, 206, 117, 80,
      208, 38, 194, 15, 163, 177, 249, 99, 121, 133,
      164, 114, 50, 223, 244, 64, 21, 213, 235, 46,
      48, 85, 243, 202, 237, 77, 74, 30, 27, 28,
      200, 158, 215, 51, 91, 18, 255, 222, 174, 156,
      172, 171, 196, 209, 35, 44, 41, 87, 40, 166,
      230, 159, 214, 127, 37, 225, 95, 191, 78, 143,
      12, 79, 167, 129, 125, 144, 20, 219, 1, 101,
      16, 97, 169, 6, 88, 10, 59, 242, 241, 2,
      7, 134, 252, 135, 105, 187, 162, 186, 53, 165,
      49, 100, 155, 142, 175, 123, 73, 106, 107, 238,
      220, 210, 19, 130, 216, 218, 147, 29, 185, 93,
      193, 179, 183, 221, 81, 124, 71, 233, 217, 138,
      254, 98, 109, 25, 153, 203, 198, 197, 182, 72,
      86, 160, 104, 62, 102, 43, 67, 24, 247, 139,
      250, 168, 0, 201, 111, 36, 110, 126, 140, 154,
      66, 65, 205, 11, 245, 176, 181, 14, 224, 192,
      145, 69, 173, 22, 132, 82, 149, 57, 184, 52,
      146, 204, 34, 61, 180, 42, 212, 23, 178, 236,
      90, 119, 112, 231, 33, 113, 108, 54, 5, 3,
      63, 131, 9, 190, 118, 45, 103, 240, 228, 58,
      60, 195, 161, 70, 13, 232, 207, 239, 137, 96,
      229, 26, 152, 128, 8, 47, 248, 227, 4, 234,
      136, 211, 199, 157, 253, 246, 76, 17, 170, 148,
      150, 92, 251, 83, 115, 75, 89, 188, 120, 68,
      55, 226, 122, 94, 32, 31,
    )
    /**
     * encodedStrings holds the unpacked entries, and decodedStrings caches the result for each
     * slot; both have 60 slots.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val unpacked = arrayOfNulls<String>(60)
      val count = unpack("", 8, 101, unpacked, 0)
      unpack("", 33, 15, unpacked, count)
      encodedStrings = unpacked
      decodedStrings = arrayOfNulls(60)
    }

    // Splits a length-prefixed packed string into xor-masked entries; returns the next free slot
    private fun unpack(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      if (packed.isEmpty()) return start
      // The return value is the next free slot, which lets a second call append after the first.
      var count = start
      var length = firstLength
      var pos = -1
      while (true) {
        pos++
        val chars = packed.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          // Each character is xored with the call's key combined with one of seven XOR_KEYS
          // entries, chosen by the character's position.
          chars[j] = (chars[j].code xor (key xor XOR_KEYS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        into[count++] = String(chars).intern()
        pos += length
        if (pos >= packed.length) return count
        // After the first entry, each entry's length is read from the character that directly
        // follows the previous entry.
        length = packed[pos].code
      }
    }

    // Decodes and caches the table entry selected by index and seed
    private fun decode(index: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of index xor seed xor a fixed mask, and it must land within
      // the 60 table slots.
      val slot = (index xor seed xor 0xffffd671.toInt()) and 0xffff
      // A filled slot is returned straight from the cache, so each entry is decoded at most once.
      if (decodedStrings[slot] == null) {
        val chars = (encodedStrings[slot] ?: return "").toCharArray()
        // The first character's low byte, looked up in SUBSTITUTION, gives a shift that is
        // subtracted from both starting keys.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = key xor seed
        // The low and high bytes of key xor seed give the even-position and odd-position keys,
        // wrapped back into 0 to 255 after the shift.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and mixes in the decoded character, so each key
            // depends on all earlier decoded characters at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
