/*
 * Carries frames between peers over a transport that can be swapped out, and keeps every sent data
 * frame until the peer confirms it so the frame can be resent after a reconnect. send numbers each
 * payload and puts it on an unbounded channel. A coroutine bound to the lifetime drains that
 * channel under sendMutex, records each frame as pending, and writes it only while a transport is
 * set and no resend is running. Each incoming data frame carries the peer's confirmation, which
 * trims the pending queue, and its own number, which advances receivedFrameNumber. After
 * setTransportInfo, resendPendingFrames does a resume handshake, resends what the peer lacks, then
 * clears lastTransport so live sending resumes.
 */
package com.intellij.platform.split.connection.transport

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.config.settings.ConnectionSettings
import com.intellij.platform.split.connection.transport.protocol.frames.ControlFrame
import com.intellij.platform.split.connection.transport.protocol.frames.DataFrame
import com.intellij.platform.split.connection.transport.protocol.frames.Frame
import com.intellij.platform.split.connection.transport.protocol.frames.ResumeRequestFrame
import com.intellij.platform.split.connection.transport.protocol.frames.ResumeResponseFrame
import com.intellij.platform.split.connection.transport.protocol.frames.ServiceFrame
import com.intellij.platform.split.connection.transport.session.Connection
import com.intellij.platform.split.connection.creation.ClientConnection
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

/**
 * The lifetime bounds the sender coroutine started in init; when it terminates the send channel is
 * closed.
 */
internal class FrameConnection(
  lifetime: Lifetime,
  connectionName: String,
  clientConnection: Boolean,
) : Connection {

  /**
   * Used as the prefix of every log line through getName.
   */
  private val displayName: String = decode(1238634274, -1238650407, 139821421665856L.toInt()) + connectionName

  override fun getName(): String = displayName

  /**
   * Starts at 1 so that the first data frame is number 1, which is what the peer's
   * acceptFrameNumber expects when its own counter starts at 0.
   */
  private val frameIdCounter = AtomicInteger(1)
  /**
   * The highest frame number accepted from the peer; every outgoing DataFrame and
   * ResumeRequestFrame carries it as this side's confirmation.
   */
  private val receivedFrameNumber = AtomicInteger(0)
  /**
   * Frames already drained from sendChannel but not yet confirmed, oldest at the head;
   * onPeerConfirmedFrame relies on numbers rising from head to tail.
   */
  private val pendingFrames = LinkedBlockingQueue<DataFrame >()
  /**
   * Running total of frame sizes in pendingFrames, kept in step only by addPendingFrame and
   * pollFrame.
   */
  private val pendingBytes = AtomicLong(0)

  private val connectionId: String = if (clientConnection) "" else ""

  /**
   * Unlimited capacity means trySend can fail only after the channel is closed, never because it
   * is full.
   */
  private val sendChannel = Channel<DataFrame>(Channel.UNLIMITED)

  /**
   * A non-null lastTransport marks a resend still owed on that transport; while it is set the
   * sender coroutine only queues frames.
   */
  private val currentTransport = AtomicReference<ClientConnection?>(null)
  /**
   * Serializes the sender coroutine and the resend loop so new frames never go out between or
   * before resent ones.
   */
  private val sendMutex = Mutex()
  private val lastTransport = AtomicReference<ClientConnection?>(null)

  /**
   * With no transport installed this throws IllegalStateException, and so does every use of
   * transportSession.
   */
  private fun requireTransport(): ClientConnection {
    return currentTransport.get() ?:throw IllegalStateException(getName() + decode(-1816549857, 1816534533, 127145733404539L.toInt()))
  }

  private val transportSession get() = requireTransport().getTransportSession()

  init {
    fun closeOnTermination(job: Job) {
      // Closing the channel ends the for loop below once the buffered frames are drained, so the
      // launched coroutine can finish.
      sendChannel.close()
    }

    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decode(1238634275, -1238644284, 139821421665856L.toInt()),
      ConnectionSettings.softCancellationTimeout().current(),
      ::closeOnTermination,
      Dispatchers.IO,
    ) {
      for (frame in sendChannel) {
        sendMutex.withLock {
          // The frame is recorded before any send attempt, so a frame held back here or lost on a
          // broken transport is still there for the next resend.
          addPendingFrame(frame)
          // while pending frames are being resent, new frames only wait in the queue
          if (currentTransport.get() != null && lastTransport.get() == null) {
            sendFrameFor(frame)
          }
        }
      }
    }
  }

  /**
   * Example: after frames of 100 and 50 bytes are drained this returns 150 until confirmations
   * poll them off.
   */
  fun getPendingBytes(): Long = pendingBytes.get()

  fun setTransportInfo(transportInfo: ClientConnection) {
    // lastTransport is set before currentTransport; in the other order the sender could see the
    // new transport with no resend flagged and write to it before the resume handshake.
    lastTransport.set(transportInfo)
    currentTransport.set(transportInfo)
  }

  fun send(bytes: ByteArray) {
    // The frame number is taken when send is called, and the current receivedFrameNumber goes
    // along as a confirmation.
    sendFrame(DataFrame(frameIdCounter.getAndIncrement(), receivedFrameNumber.get(), bytes))
  }

  /**
   * Only DataFrames go through the channel and get resend tracking; control and service frames are
   * written at once on the caller's thread.
   */
  fun sendFrame(frame: Frame) {
    val seed = 132642688385135L.toInt()
    if (frame is ControlFrame) {
      sendControlFrame(frame)
    }
    else if (frame is DataFrame) {
      queueFrame(frame)
    }
    else if (frame is ServiceFrame) {
      sendServiceFrame(frame)
    }
    else {
      // Frames of any other type are logged as errors and dropped.
      LOG.error(decode(-1213378297, 1213374595, seed) + ControlFrame::class.simpleName + decode(-1213378298, -1213396177, seed) +
                DataFrame::class.simpleName + decode(-1213378299, 1213379589, seed) + frame + decode(-1213378300, -1213398384, seed))
    }
  }

  private fun sendServiceFrame(frame: ServiceFrame) {
    // When the session is closed the frame is dropped without notice.
    if (transportSession.isOpen()) {
      sendFrameFor(frame as Frame)
    }
  }

  private fun sendControlFrame(frame: ControlFrame) {
    val seed = 77178997415525L.toInt()
    if (requireTransport().getTransportSession().isOpen()) {
      LOG.trace { getName() + decode(1564872457, -1564881494, seed) + connectionId + decode(1564872456, 1564898313, seed) + frame }
      sendFrameFor(frame as Frame)
    }
  }

  private fun queueFrame(frame: DataFrame) {
    visualizeFrame(frame)
  }

  /**
   * Suspends on the current session; the inner catch logs failures other than cancellation as
   * warnings, and both catches rethrow.
   */
  suspend fun receiveControlFrame(): ControlFrame {
    val seed = 43525090995396L.toInt()
    LOG.trace { getName() + decode(107609514, 107581257, seed) + currentTransport.get()?.getName() }
    val frame = try {
      try {
        transportSession.receiveFrame()
      }
      catch (e: Throwable) {
        if (e !is CancellationException) {
          LOG.warn(e)
        }
        throw e
      }
    }
    catch (e: Throwable) {
      LOG.trace { getName() + decode(107609524, -107585476, seed) }
      throw e
    }
    LOG.trace { getName() + decode(107609515, 107596312, seed) }
    return frame
  }

  /**
   * Applies the peer's confirmation first, then returns whether the frame is new and should be
   * delivered.
   */
  fun receiveDataFrame(frame: DataFrame): Boolean {
    val seed = 668763006163L.toInt()
    LOG.trace { getName() + decode(1251882400, 1251888113, seed) + connectionId + decode(1251882407, -1251893468, seed) + frame }
    handlePeerConfirmation(frame)
    val accepted = acceptFrameNumber(frame)
    LOG.trace { getName() + decode(1251882406, -1251868772, seed) + accepted }
    return accepted
  }

  fun disconnect() {
    LOG.info(getName() + decode(120743923, 120725054, 130021424232069L.toInt()))
    // Pending frames are kept, so a later setTransportInfo followed by resendPendingFrames can
    // still deliver them.
    clearTransports()
  }

  private fun visualizeFrame(frame: DataFrame) {
    offerFrame(sendChannel.trySend(frame))
  }

  private fun offerFrame(result: ChannelResult<*>) {
    if (result.isSuccess) return
    // A channel closed without a cause gives no exception here, so the frame is dropped quietly; a
    // channel closed with a cause makes send throw that cause.
    val exception = result.exceptionOrNull() ?: return
    throw exception
  }

  private fun sendFrameFor(frame: Frame) {
    val seed = 53218156656967L.toInt()
    LOG.trace { getName() + decode(783099952, 783112532, seed) + connectionId + decode(783099967, 783114114, seed) + frame }
    try {
      transportSession.send(frame)
    }
    catch (ex: Throwable) {
      // I/O failures are logged and swallowed, so a data frame stays pending for the next resend;
      // any other throwable is logged and rethrown.
      if (ex is ClosedChannelException) {
        LOG.warn(getName() + decode(783099966, -783106000, seed) + ex.message, ex)
        LOG.warn(getName() + decode(783099965, 783100539, seed))
      }
      else if (ex is IOException) {
        LOG.warn(getName() + decode(783099966, -783106000, seed) + ex.message, ex)
        LOG.warn(getName() + decode(783099965, 783100539, seed))
      }
      else {
        LOG.error(getName() + decode(783099964, 783121007, seed) + ex.message)
        throw ex
      }
    }
  }

  private fun handlePeerConfirmation(frame: DataFrame) {
    val seed = 44474483046785L.toInt()
    LOG.trace { decode(-96671491, -96689239, seed) + frame }
    onPeerConfirmedFrame(frame.confirmedFrameNumber())
  }

  private fun acceptFrameNumber(frame: DataFrame): Boolean {
    val seed = 140641060612797L.toInt()
    // A gap only produces a warning: with receivedFrameNumber 4, frame 7 warns but is still
    // accepted, and the counter becomes 7.
    if (receivedFrameNumber.get() + 1 != frame.frameNumber()) {
      LOG.warn(getName() + decode(1938488256, -1938483804, seed) + connectionId + decode(1938488259, -1938460309, seed) +
               (receivedFrameNumber.get() + 1) + decode(1938488258, 1938465318, seed) + frame.frameNumber())
    }
    // Example: with receivedFrameNumber 5, frame 6 is accepted and sets 6, while a repeated frame
    // 5 falls through and returns false.
    if (receivedFrameNumber.get() < frame.frameNumber()) {
      LOG.trace {
        getName() + decode(1938488317, -1938474902, seed) + receivedFrameNumber.get() + decode(1938488316, -1938468610, seed) +
        frame.frameNumber()
      }
      receivedFrameNumber.set(frame.frameNumber())
      return true
    }
    LOG.warn(getName() + decode(1938488319, 1938459628, seed) + receivedFrameNumber.get() + decode(1938488318, 1938477695, seed) +
             frame.frameNumber() + decode(1938488313, -1938465352, seed))
    return false
  }

  /**
   * Call this after setTransportInfo(originalTransport). It sends this side's received number,
   * expects a ResumeResponseFrame (anything else throws IllegalStateException), drops what the
   * peer already holds and resends the rest.
   */
  suspend fun resendPendingFrames(originalTransport: ClientConnection) {
    val seed = 39919035576656L.toInt()
    LOG.info(getName() + decode(-1609506795, -1609509052, seed) + pendingFrames.size)
    sendFrame(ResumeRequestFrame.create(receivedFrameNumber.get()))
    val response = receiveControlFrame()
    check(response is ResumeResponseFrame) { decode(-1609506794, -1609521077, seed) + response }
    LOG.debug { getName() + decode(-1609506793, -1609526731, seed) + response.lastReceivedFrameNumber() }
    onPeerConfirmedFrame(response.lastReceivedFrameNumber())
    sendMutex.withLock {
      pendingFrames.forEachIndexed { index, frame ->
        LOG.debug {
          getName() + decode(-1609506792, 1609528293, seed) + (index + 1) + decode(-1609506791, -1609512614, seed) + connectionId +
          decode(-1609506790, -1609516202, seed) + frame
        }
        // stop when the transport was replaced or the coroutine was cancelled
        if (currentTransport.get() != originalTransport || !coroutineContext.isActive) {
          // This return leaves resendPendingFrames itself and releases the mutex, but
          // lastTransport stays set, so the sender keeps only queuing frames.
          return
        }
        // A failure on one frame is logged and the loop goes on with the next.
        runCatching { sendFrameFor(frame) }.getOrLogException(LOG)
      }
      // Cleared only if no newer transport has taken over, so a newer transport's resend flag is
      // not wiped.
      lastTransport.compareAndExchange(originalTransport, null)
    }
  }

  /**
   * Polls from the head up to and including the confirmed number. With pending 3,4,5,6 and
   * confirmation 5, frames 3, 4 and 5 are removed and 6 stays; with confirmation 2 nothing is
   * removed.
   */
  private fun onPeerConfirmedFrame(remoteFrameConfirmedNumber: Int) {
    val seed = 10462487903564L.toInt()
    while (pendingFrames.isNotEmpty()) {
      var frame = peekFrame()
      if (frame.frameNumber() == remoteFrameConfirmedNumber) {
        pollFrame()
        return
      }
      if (frame.frameNumber() >= remoteFrameConfirmedNumber) {
        LOG.trace {
          getName() + decode(52456497, -52460971, seed) + connectionId + decode(52456450, -52453451, seed) + remoteFrameConfirmedNumber +
          decode(52456451, 52445428, seed) + frame.frameNumber() + decode(52456499, 52442583, seed) + remoteFrameConfirmedNumber
        }
        return
      }
      LOG.trace {
        getName() + decode(52456497, -52460971, seed) + connectionId + decode(52456448, -52433504, seed) + remoteFrameConfirmedNumber +
        decode(52456449, -52458929, seed) + frame.frameNumber() + decode(52456499, 52442583, seed) + remoteFrameConfirmedNumber
      }
      pollFrame()
    }
  }

  private fun addPendingFrame(frame: DataFrame) {
    val seed = 41376342924716L.toInt()
    LOG.trace { getName() + decode(1372015868, -1372020191, seed) + frame }
    pendingFrames.offer(frame)
    pendingBytes.addAndGet(frame.size().toLong())
  }

  /**
   * Callers check for a non-empty queue first; on an empty queue poll returns null and the size
   * lookup fails.
   */
  private fun pollFrame(): DataFrame {
    var frame = pendingFrames.poll()
    pendingBytes.addAndGet(-frame.size().toLong())
    return frame
  }

  private fun peekFrame(): DataFrame {
    return pendingFrames.peek()
  }

  private fun clearTransports() {
    currentTransport.set(null)
    lastTransport.set(null)
  }

  // Strings are kept encoded and decoded lazily on first use.
  companion object {
    /**
     * Per-position masks that unpackStrings cycles through every seven characters.
     */
    private val CHUNK_MASKS = intArrayOf(127, 76, 120, 24, 67, 54, 120)

    /**
     * A 256-entry table indexed by the low byte of a string's first character to get the shift
     * that decode subtracts from both keys.
     */
    private val KEY_TABLE = intArrayOf(
      193, 107, 2, 165, 218, 215, 11, 60, 169, 146, 100, 145, 133, 1, 53, 31,
      152, 139, 91, 245, 97, 51, 194, 254, 168, 174, 14, 49, 33, 10, 144, 161,
      130, 224, 233, 109, 221, 23, 120, 216, 9, 58, 59, 22, 122, 210, 118, 186,
      213, 70, 56, 8, 212, 148, 135, 228, 47, 15, 29, 131, 6, 181, 32, 204,
      179, 239, 27, 87, 237, 250, 39, 82, 160, 209, 225, 108, 64, 62, 65, 113,
      54, 21, 75, 66, 78, 171, 243, 138, 28, 36, 17, 242, 43, 206, 207, 86,
      220, 241, 205, 94, 101, 96, 136, 30, 198, 142, 156, 172, 24, 95, 89, 200,
      19, 80, 155, 126, 42, 176, 189, 90, 208, 93, 230, 170, 195, 214, 151, 202,
      159, 7, 25, 119, 192, 13, 248, 167, 85, 199, 37, 92, 104, 184, 106, 140,
      197, 236, 121, 196, 158, 81, 18, 149, 166, 163, 74, 249, 211, 0, 153, 57,
      240, 123, 4, 231, 178, 12, 182, 222, 253, 5, 61, 226, 141, 88, 111, 112,
      73, 217, 52, 102, 164, 83, 203, 219, 227, 246, 45, 16, 77, 114, 55, 238,
      20, 110, 223, 68, 190, 162, 79, 129, 244, 50, 34, 3, 251, 154, 188, 26,
      134, 137, 115, 143, 117, 247, 157, 67, 103, 69, 177, 41, 185, 191, 98, 125,
      175, 124, 235, 105, 183, 48, 99, 232, 84, 63, 44, 46, 116, 132, 40, 71,
      187, 72, 35, 252, 150, 38, 76, 173, 201, 128, 180, 147, 229, 255, 127, 234,
    )

    private val packedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Both arrays have 51 slots; the second unpack call starts filling where the first stopped.
      val strings = arrayOfNulls<String>(51)
      val count = unpackStrings("", 8, 53, strings, 0)
      unpackStrings("", 9, 101, strings, count)
      packedStrings = strings
      decodedStrings = arrayOfNulls(51)
    }

    /**
     * Reads records one after another: the first has length firstLength, and each later one has
     * the length given by the character just after the previous record. Each character is XORed
     * with key and the mask for its position, and the return value is the next free slot.
     */
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      if (packed.isEmpty()) return start
      var count = start
      var length = firstLength
      var position = -1
      while (true) {
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
          index++
        }
        while (index < chars.size)
        target[count++] = String(chars).intern()
        position += length
        if (position >= packed.length) {
          return count
        }
        length = packed[position].code
      }
    }

    private fun decode(id: Int, salt: Int, seed: Int): String {
      // The slot is the low 16 bits of id xor seed xor a fixed constant; each result is cached in
      // decodedStrings after its first use.
      val index = (id xor seed xor 0xffff9160.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = (packedStrings[index] ?: return "").toCharArray()
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = salt xor seed
        // Keys wrap into 0..255; for example, a low byte of 10 with a shift of 20 gives -10, which
        // becomes 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          // Even and odd positions use separate keys, and each key is rotated right by three
          // within eight bits and mixed with the character just decoded.
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

}
