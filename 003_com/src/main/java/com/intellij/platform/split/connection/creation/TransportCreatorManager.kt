/*
 * Races the registered connection steps against each other and returns the first transport whose
 * handshake reports a connected session, within an overall connection timeout. Steps live in a
 * concurrent list. createTransport takes a snapshot of that list, launches one coroutine per step,
 * and lets a shared CompletableFuture accept the first winner; losing steps end their own nested
 * lifetimes. Failures are counted so the future fails once the count reaches the list size, and
 * any failure or timeout ends the lifetime that is parent to every step. Log texts come from a
 * string table in the companion object, decoded on demand and cached.
 */
package com.intellij.platform.split.connection.creation

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.config.timeouts.ConnectionTimeouts
import com.intellij.platform.split.connection.core.coroutines.connectionCoroutines
import com.intellij.platform.split.connection.core.coroutines.connectionDispatcher
import com.intellij.platform.split.connection.transport.io.channel.ChannelFactory
import com.intellij.platform.split.connection.transport.io.channel.ConnectedPacket
import com.intellij.platform.split.connection.errors.PlainConnectionException
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The constructor lifetime, not the one passed to createTransport, is the parent of every per-call
 * lifetime that spans all creators.
 */
internal class TransportCreatorManager(private val lifetime: Lifetime) : TransportCreatorRegistry {

  /**
   * A concurrent list lets creators be added while createTransport iterates its own snapshot.
   */
  private val creators: ConcurrentList<ConnectionStep> = ContainerUtil.createConcurrentList()

  /**
   * Reads the id the next createTransport call will get; nextId sits in the companion, so the
   * value is shared by every instance.
   */
  internal val counter: Int
    get() = nextId.get()

  /**
   * Returns a copy, so callers cannot change the registry through it.
   */
  override val allCreators: List<ConnectionStep>
    get() = creators.toList()

  override fun addCreator(creator: ConnectionStep) {
    creators.add(creator)
  }

  /**
   * No duplicate check: a creator added twice is launched twice per createTransport call.
   */
  override fun addCreators(creators: List<ConnectionStep>) {
    for (creator in creators) {
      addCreator(creator)
    }
  }

  override fun getCreatorsOfType(transportType: TransportType): List<ConnectionStep> =
    creators.filter { it.transportType == transportType }

  override suspend fun createTransport(lifetime: Lifetime): ClientConnection {
    val key = 131136004401516L.toInt()
    logger.info(decryptString(-2062937392, 2062925787, key) + creators.size)

    // Throws before an id is taken, so an empty registry leaves counter unchanged.
    if (creators.isEmpty()) throw PlainConnectionException(decryptString(-2062937389, 2062942022, key))

    val futureTransportInfo = CompletableFuture<ClientConnection>()

    // Ending this nested lifetime ends each creator's lifetime, because those are created as
    // children of it below.
    val lifetimeToTerminateAllCreators = this.lifetime.createNested()
    // getAndIncrement hands the first call id 0 and leaves counter at 1.
    val id = nextId.getAndIncrement()

    val logPrefix = decryptString(-2062937390, -2062917944, key) + id

    val logPrefixForTermination = logPrefix
    // Tied to the caller's lifetime, so termination is logged whichever creator wins.
    lifetime.onTermination { logTermination(logPrefixForTermination) }

    val nOfFinishedCreators = AtomicInteger(0)

    // Iterates a copy, yet onTransportFinished compares against the live list size.
    for (creator in creators.toList()) {
      val currentCreatorName = creator.transportType.stringId
      val logPrefixWithCreatorName = decryptString(-2062937379, 2062911915, key) + currentCreatorName +
                                     decryptString(-2062937380, -2062910224, key) + id
      logger.debug { logPrefixWithCreatorName + decryptString(-2062937377, 2062910549, key) + creator.name }
      // Launched on the shared connection scope rather than as children of this suspend call;
      // creators are stopped through lifetimes, not through coroutine cancellation.
      connectionCoroutines.scope.launch(connectionDispatcher) {
        val creatorLifetime = lifetimeToTerminateAllCreators.createNested()
        val transportInfo = creator.createTransport(creatorLifetime)
        if (transportInfo != null && awaitConnection(logPrefixWithCreatorName, transportInfo)) {
          // complete returns true for the first caller only; if two creators both handshake, the
          // second sees false and drops its transport by ending its lifetime.
          if (futureTransportInfo.complete(transportInfo)) {
            bindTransport(logPrefixWithCreatorName, transportInfo)
          }
          else {
            creatorLifetime.terminate(true)
          }
        }
        else {
          // A null transport and a failed handshake both count as a finished creator.
          onTransportFinished(nOfFinishedCreators, futureTransportInfo, logPrefix, id, logPrefixWithCreatorName, creator, creatorLifetime)
        }
      }
    }

    val timeout = ConnectionTimeouts.connectionTimeout.value
    val humanTimeout = timeout.toString()
    logger.info(logPrefix + decryptString(-2062937378, -2062915528, key) + humanTimeout +
                decryptString(-2062937383, -2062914509, key))

    // withTimeoutOrNull yields null on timeout, and error turns that into an
    // IllegalStateException; the catch also sees the exceptional completion from
    // onTransportFinished and cancellation, ends every creator, then rethrows.
    val transportInfo = try {
      withTimeoutOrNull(timeout) {
        futureTransportInfo.await()
      } ?: error(decryptString(-2062937384, -2062937485, key) + humanTimeout)
    }
    catch (e: Throwable) {
      lifetimeToTerminateAllCreators.terminate(true)
      throw e
    }
    logger.info(logPrefix + decryptString(-2062937381, -2062925210, key) + transportInfo.name)
    return transportInfo
  }

  /**
   * Counts one more finished creator, ends its lifetime, and fails the shared future once the
   * count equals the creator count.
   */
  private fun onTransportFinished(
    nOfFinishedCreators: AtomicInteger,
    futureTransportInfo: CompletableFuture<ClientConnection>,
    logPrefix: String,
    id: Int,
    logPrefixWithCreatorName: String,
    finishedCreator: ConnectionStep,
    creatorLifetime: LifetimeDefinition,
  ) {
    val key = 29969413675153L.toInt()
    logger.debug { logPrefixWithCreatorName + decryptString(868098879, -868099621, key) + finishedCreator.name }
    // The atomic increment gives each concurrent finisher a distinct count, so only one of them
    // sees the final value.
    val finishedCreatores = nOfFinishedCreators.incrementAndGet()
    creatorLifetime.terminate(true)
    // With three creators, the third failure returns 3 and fails the future; if a winner already
    // completed it, completeExceptionally has no effect.
    if (finishedCreatores != creators.size) return
    futureTransportInfo.completeExceptionally(
      PlainConnectionException(logPrefix + decryptString(868098864, -868089905, key) + creators.size +
                               decryptString(868098865, 868094442, key) + id +
                               decryptString(868098866, -868120628, key)))
  }

  /**
   * Only the winning transport gets here; it receives a fresh channel built from its own channel
   * settings.
   */
  private fun bindTransport(logPrefix: String, transportInfo: ClientConnection) {
    val key = 84025592256995L.toInt()
    logger.info(logPrefix + decryptString(1147904586, -1147904041, key) + transportInfo.name)
    val channel = ChannelFactory.create(transportInfo.channelSettings)
    transportInfo.channel.attach(channel)
  }

  /**
   * Succeeds only when the first packet arrives within the handshake timeout, is a
   * ConnectedPacket, and reports a session.
   */
  private suspend fun awaitConnection(logPrefix: String, transportInfo: ClientConnection): Boolean {
    val key = 69229542221531L.toInt()
    val timeout = ConnectionTimeouts.handshakeTimeout.value
    val timeoutAsString = timeout.toString()
    logger.info(logPrefix + decryptString(1035607411, 1035612824, key) + transportInfo.name +
                decryptString(1035607408, 1035602210, key) + timeoutAsString)
    val packet = withTimeoutOrNull(timeout) {
      transportInfo.receivePacket()
    }
    if (packet == null) {
      logger.debug { logPrefix + decryptString(1035607409, 1035618098, key) + timeoutAsString }
      return false
    }

    // Any other packet type is logged as a warning and treated as a failed handshake.
    if (packet is ConnectedPacket) {
      return packet.session
    }
    else {
      logger.warn(logPrefix + decryptString(1035607414, -1035604587, key) + packet)
      return false
    }
  }

  private fun logTermination(logPrefix: String) {
    val key = 121317447364396L.toInt()
    logger.debug { logPrefix + decryptString(-1801104253, -1801103767, key) }
  }

  companion object {

    /**
     * Cycled by index % 7 in unpackBlob, so the mask repeats every seven characters.
     */
    private val BLOB_MASKS = intArrayOf(32, 64, 55, 52, 97, 94, 91)

    /**
     * Has 256 entries, so any low byte of a character is a valid index.
     */
    private val CIPHER_TABLE = intArrayOf(
      111, 98, 170, 107, 25, 40, 196, 13, 89, 250,
      113, 71, 49, 75, 224, 121, 219, 51, 116, 102,
      160, 14, 21, 169, 41, 199, 240, 195, 218, 193,
      118, 234, 66, 9, 164, 59, 217, 248, 31, 82,
      42, 8, 6, 67, 65, 55, 77, 64, 26, 175,
      122, 61, 131, 203, 125, 241, 117, 56, 99, 39,
      115, 179, 180, 112, 72, 162, 201, 147, 17, 69,
      78, 216, 177, 34, 19, 47, 198, 181, 223, 68,
      225, 176, 86, 182, 15, 110, 128, 254, 80, 3,
      159, 232, 233, 74, 146, 230, 207, 155, 251, 194,
      60, 137, 243, 132, 100, 50, 33, 2, 58, 249,
      81, 158, 221, 62, 87, 53, 173, 11, 124, 239,
      43, 156, 167, 24, 238, 245, 178, 20, 255, 12,
      206, 208, 187, 210, 46, 97, 63, 18, 23, 109,
      101, 90, 133, 93, 83, 202, 139, 144, 0, 134,
      91, 213, 235, 244, 220, 138, 252, 237, 149, 57,
      126, 16, 106, 76, 28, 73, 192, 151, 79, 96,
      45, 174, 171, 140, 209, 214, 242, 1, 105, 30,
      95, 84, 166, 157, 114, 172, 48, 143, 104, 141,
      29, 190, 204, 189, 168, 247, 226, 163, 183, 153,
      85, 130, 150, 119, 231, 103, 246, 135, 184, 94,
      191, 197, 165, 186, 44, 108, 22, 148, 38, 7,
      145, 161, 4, 222, 185, 205, 236, 32, 54, 142,
      253, 5, 36, 70, 227, 92, 188, 88, 211, 27,
      10, 228, 37, 127, 120, 152, 200, 35, 229, 123,
      52, 154, 136, 129, 212, 215,
    )

    /**
     * Companion initializers run in order, so BLOB_MASKS must be declared above this line, because
     * unpackStrings reads it.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()

    /**
     * Same size as the unpacked table; an index computed in decryptString must fall below 27.
     */
    private val decryptedStrings = arrayOfNulls<String>(27)

    private val nextId = AtomicInteger(0)

    /**
     * The second blob continues at the slot count returned by the first, so entries fill the array
     * in order.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(27)
      var count = 0
      count = unpackBlob("", 71, strings, count)
      unpackBlob("", 85, strings, count)
      return strings
    }

    // Splits a length-prefixed blob into entries, unmasking each one.
    private fun unpackBlob(blob: String, seed: Int, out: Array<String?>, start: Int): Int {
      if (blob.isEmpty()) return start
      var count = start
      // The first entry has a fixed length of 21; each later length is read from the character
      // that follows the previous entry.
      var length = 21
      var position = -1
      while (true) {
        // position starts at -1 so the first entry begins at 0; after that, the increment steps
        // past the length character.
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        var index = 0
        do {
          // Each character is XORed with seed XOR a mask chosen by its position modulo 7.
          chars[index] = (chars[index].code xor (seed xor BLOB_MASKS[index % 7])).toChar()
          index++
        }
        while (index < chars.size)
        out[count++] = String(chars).intern()
        position += length
        // Stops once the end of the blob is reached, returning the next free slot for the
        // following blob.
        if (position >= blob.length) return count
        length = blob[position].code
      }
    }

    // Decodes an entry of the packed string table on first use and caches it.
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The index uses only the low 16 bits of id XOR key XOR the constant.
      val index = (id xor key xor 0xbbb9) and 0xffff
      decryptedStrings[index]?.let { return it }
      // An empty slot yields an empty string and is not cached.
      val chars = (encryptedStrings[index] ?: return "").toCharArray()
      val shift = CIPHER_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // Both starting keys are bytes of seed XOR key minus the table shift, wrapped into 0..255;
      // for example, a low byte of 10 with a shift of 30 gives -20, then 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys; each key is rotated right by three within a byte
      // and XORed with the character just decoded, so every character depends on earlier ones of
      // the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and stored, so later calls with the same index return the cached string.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
