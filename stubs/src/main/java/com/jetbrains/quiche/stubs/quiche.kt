// Stand-in for the quiche native library binding: com.jetbrains.quiche.stubs, plain, called members only.
// No handshake and no encryption: a connection is established at once, and each UDP datagram carries
// a stream id (8 bytes), a fin flag (1 byte) and the stream's bytes.
package com.jetbrains.quiche.stubs

import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.nio.ByteBuffer

/**
 * Imitates quiche's connection API with in-memory queues: stream_send queues a datagram that
 * conn_send hands out, and recv appends bytes to a stream that stream_recv drains. A connection
 * closes only through quiche_conn_close or an expired idle timeout.
 */
class quiche_recv_info(val from: Pointer, val from_len: Int, val to: Pointer, val to_len: Int)

class quiche_send_info(val pointer: Pointer)

class QuicheLibrary {
  private class Config : PointerByReference() {
    var idleTimeoutMillis = 0L
  }

  private class Connection(val idleTimeoutNanos: Long) : PointerByReference() {
    val outgoing = ArrayDeque<ByteArray>()
    val streams = LinkedHashMap<Long, ByteArray>()
    val finReceived = HashSet<Long>()
    var lastReceived = System.nanoTime()
    var closed = false
  }

  private class StreamIter(val ids: Iterator<Long>) : PointerByReference()

  fun quiche_config_new(version: Int): PointerByReference = Config()

  fun quiche_config_set_max_idle_timeout(config: PointerByReference, millis: Long) {
    (config as Config).idleTimeoutMillis = millis
  }

  /**
   * The protocol list is ignored and 0 is always returned, whereas quiche parses it and returns an
   * error for a malformed list.
   */
  fun quiche_config_set_application_protos(config: PointerByReference, protos: ByteArray, protosLen: NativeSize): Int = 0

  fun quiche_connect(serverName: String, scid: ByteArray, scidLen: NativeSize, local: Pointer, localLen: NativeSize,
                     peer: Pointer, peerLen: NativeSize, config: PointerByReference): PointerByReference =
    Connection((config as Config).idleTimeoutMillis * 1_000_000)

  fun quiche_conn_timeout_as_nanos(conn: PointerByReference): Long {
    val connection = conn as Connection
    if (connection.idleTimeoutNanos == 0L) return -1
    return maxOf(0L, connection.lastReceived + connection.idleTimeoutNanos - System.nanoTime())
  }

  fun quiche_conn_timeout_as_millis(conn: PointerByReference): Long = quiche_conn_timeout_as_nanos(conn).let { if (it < 0) it else it / 1_000_000 }

  fun quiche_conn_on_timeout(conn: PointerByReference) {
    if (quiche_conn_timeout_as_nanos(conn) == 0L) (conn as Connection).closed = true
  }

  fun quiche_conn_recv(conn: PointerByReference, buf: ByteBuffer, bufLen: NativeSize, info: quiche_recv_info): NativeSize {
    val connection = conn as Connection
    val length = bufLen.toInt()
    if (length < 9) return NativeSize(-5) // QUICHE_ERR_INVALID_PACKET
    val id = buf.getLong(0)
    connection.streams[id] = (connection.streams[id] ?: ByteArray(0)) + ByteArray(length - 9) { buf.get(9 + it) }
    if (buf.get(8) != 0.toByte()) connection.finReceived.add(id)
    connection.lastReceived = System.nanoTime()
    return bufLen
  }

  fun quiche_conn_is_established(conn: PointerByReference): Byte = 1

  fun quiche_conn_is_in_early_data(conn: PointerByReference): Byte = 0

  fun quiche_conn_is_closed(conn: PointerByReference): Byte = if ((conn as Connection).closed) 1 else 0

  fun quiche_conn_readable(conn: PointerByReference): PointerByReference = StreamIter((conn as Connection).streams.keys.toList().iterator())

  fun quiche_stream_iter_next(iter: PointerByReference, streamId: LongByReference): Byte {
    val ids = (iter as StreamIter).ids
    if (!ids.hasNext()) return 0
    streamId.value = ids.next()
    return 1
  }

  /**
   * Frees nothing, unlike quiche, which releases the iterator here.
   */
  fun quiche_stream_iter_free(iter: PointerByReference) {}

  fun quiche_conn_stream_recv(conn: PointerByReference, streamId: Long, out: ByteBuffer, outLen: NativeSize, fin: ByteBuffer): NativeSize {
    val connection = conn as Connection
    val bytes = connection.streams[streamId] ?: return NativeSize(-1) // QUICHE_ERR_DONE
    val count = minOf(bytes.size, outLen.toInt())
    System.arraycopy(bytes, 0, out.array(), 0, count)
    if (count < bytes.size) connection.streams[streamId] = bytes.copyOfRange(count, bytes.size)
    else connection.streams.remove(streamId)
    fin.put(0, if (count == bytes.size && streamId in connection.finReceived) 1 else 0)
    return NativeSize(count.toLong())
  }

  fun quiche_conn_stream_send(conn: PointerByReference, streamId: Long, buf: ByteArray, bufLen: NativeSize, fin: Byte): NativeSize {
    val connection = conn as Connection
    if (connection.closed) return NativeSize(-6) // QUICHE_ERR_INVALID_STATE
    val count = minOf(bufLen.toInt(), MAX_STREAM_BYTES)
    connection.outgoing.add(ByteBuffer.allocate(9 + count).putLong(streamId).put(fin).put(buf, 0, count).array())
    return NativeSize(count.toLong())
  }

  /**
   * The send info is left unfilled, whereas quiche writes the datagram's addresses and send time
   * into it.
   */
  fun quiche_conn_send(conn: PointerByReference, out: ByteBuffer, outLen: NativeSize, info: quiche_send_info): NativeSize {
    val datagram = (conn as Connection).outgoing.removeFirstOrNull() ?: return NativeSize(-1) // QUICHE_ERR_DONE
    System.arraycopy(datagram, 0, out.array(), 0, datagram.size)
    return NativeSize(datagram.size.toLong())
  }

  fun quiche_conn_close(conn: PointerByReference, app: Byte, err: Long, reason: Pointer?, reasonLen: NativeSize): Int {
    val connection = conn as Connection
    if (connection.closed) return -1 // QUICHE_ERR_DONE
    connection.closed = true
    return 0
  }

  fun quiche_conn_free(conn: PointerByReference) {}

  private companion object {
    const val MAX_STREAM_BYTES = 1200
  }
}
