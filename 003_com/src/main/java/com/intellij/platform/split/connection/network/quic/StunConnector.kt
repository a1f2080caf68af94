/*
 * Finds the public address that a UDP socket is seen from. It sends repeated STUN binding requests
 * to one or more STUN/TURN servers and reads the mapped address from their replies.
 * getStunnedAddress starts maintainStunServerConnection for each server under one nested lifetime.
 * Each of those runs a ping thread, while addStunPacketsHandler listens on the same socket for
 * that server's replies and completes a per-server future. The first address reported wins, and
 * ending the nested lifetime ends the ping loops; log texts and thread names come from
 * decryptString.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture

/**
 * A single StunStack is shared by all calls and is used only to encode the ping request; the two
 * string tables are filled when the object is initialised.
 */
object StunConnector {

  /**
   * Built once by unpackStrings; decryptString reads entries from it by slot.
   */
  private val encryptedStrings: Array<String?> = unpackStrings()
  /**
   * Cache with the same 38 slots; a slot stays null until decryptString first decodes it.
   */
  private val decryptedStrings = arrayOfNulls<String>(38)

  private val logger = Logger.getInstance(javaClass)
  private val stunStack: StunStack = StunStack()

  /**
   * Returns a future that completes with the first mapped address the server reports; nothing here
   * completes it exceptionally, so a server that never answers leaves it pending.
   */
  fun maintainStunServerConnection(lifetime: Lifetime, socket: IDatagramSocketWrapper, stunTurnUrl: StunTurnUrl, pingDelay: Duration = Duration.ofSeconds(1)): CompletableFuture<InetSocketAddress> {
    val stunServerAddressFuture = CompletableFuture<InetSocketAddress>()
    val localAddress = socket.localAddress
    // The name ends with the socket's local address and is reused as a prefix for this thread's
    // log lines.
    val threadName = decryptString(46529850 - 23073, -46529850 - -17998, 98857308764836L.toInt())+localAddress
    // A daemon thread, so a running ping loop does not keep the JVM alive.
    val job = thread(isDaemon = true, name = threadName) {
      try {
        logger.info(decryptString(-170391000 - 30875, -170391000 - 17079, 85899175495743L.toInt()) + stunTurnUrl)
        // The host is resolved inside the thread, so a lookup failure is caught below and logged
        // rather than thrown to the caller, and the future stays incomplete.
        val address = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
        // Checked after the possibly slow lookup, so no handler or pings are set up for a lifetime
        // that ended in the meantime.
        if (lifetime.isNotAlive) {
          logger.debug(threadName + decryptString(-170391000 - 30878, 170391000 + 22826, 85899175495743L.toInt()))
          return@thread
        }

        // Registered before the first ping so that an early reply is not missed; the handler
        // completes the future on every reply, but only the first completion has any effect.
        addStunPacketsHandler(lifetime, socket, stunTurnUrl) { stunServerAddress: InetSocketAddress ->
          stunServerAddressFuture.complete(stunServerAddress)
        }
        // The request bytes are built once and resent unchanged, so every ping sends identical
        // data.
        val pingPacketData = TurnRequestCreator.create(decryptString(-170391000 - 30877, 170391000 + 34879, 85899175495743L.toInt())) { _: TransactionID ->
          val request: Request = MessageFactory.createBindingRequest()
          request.putAttribute(AttributeFactory.createChangeRequestAttribute() as Attribute)
          request
        }.encode(stunStack)
        // Thread.interrupted() clears the interrupt flag when it returns true; an interrupt during
        // sleep instead surfaces as InterruptedException and leaves the loop through the catch
        // below.
        while (lifetime.isAlive && !Thread.interrupted()) {
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(-170391000 - 30880, 170391000 + 28684, 85899175495743L.toInt())+stunTurnUrl.protocol.name+decryptString(-170391000 - 30879, -170391000 - 7362, 85899175495743L.toInt())+socket.localAddress+decryptString(-170391000 - 30866, -170391000 - 32277, 85899175495743L.toInt())+address)
          }
          // A send failure is logged at debug level and pinging continues, so one failed send does
          // not end the connection.
          try {
            socket.send(pingPacketData, address)
          }
          catch (any: Throwable) {
            logger.debug(decryptString(-170391000 - 30865, -170391000 - 7189, 85899175495743L.toInt())+stunTurnUrl.protocol.name+decryptString(-170391000 - 30868, -170391000 - 5262, 85899175495743L.toInt())+socket.localAddress+decryptString(-170391000 - 30867, 170391000 + 28325, 85899175495743L.toInt())+address+decryptString(-170391000 - 30870, -170391000 - 16208, 85899175495743L.toInt())+any.message, any)
          }
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (ignored: InterruptedException) {
        // Interruption is the normal way to stop, so it is logged only at trace level.
        if (logger.isTraceEnabled) { logger.trace(threadName + decryptString(-170391000 - 30869, -170391000 - 34837, 85899175495743L.toInt())) }
      }
      catch (error: Throwable) {
        // Any other failure, such as the host lookup, ends the thread and is logged as an error
        // while the future stays pending.
        logger.error(threadName + decryptString(-170391000 - 30872, 170391000 + 33834, 85899175495743L.toInt()) + error.message, error)
      }
    }
    // The loop notices the ended lifetime at its next check, which comes at most one pingDelay
    // later.
    lifetime.onTermination {
      ThreadUtil.gracefullyJoinThread(job)
    }
    return stunServerAddressFuture
  }

  /**
   * Returns the first mapped address any server reports within the timeout; returns null on
   * timeout, including when servers is empty, or once all servers have finished with at least one
   * failure.
   */
  suspend fun getStunnedAddress(lifetime: Lifetime, servers: List<StunTurnUrl>, socket: IDatagramSocketWrapper, timeout: Duration = Duration.ofSeconds(4)): InetSocketAddress? {
    val firstReply = CompletableFuture<InetSocketAddress?>()
    val startTime = System.currentTimeMillis()
    // All per-server threads and packet handlers live under this nested lifetime; terminating it
    // in finally stops them whether a reply, a timeout or an exception ends the wait.
    val nestedDefinition = lifetime.createNested()
    try {
      val nestedLifetime = nestedDefinition.lifetime
      val addressesFutures: List<CompletableFuture<InetSocketAddress>> = servers.map { url: StunTurnUrl ->
        if (logger.isDebugEnabled) { logger.debug(decryptString(504357360 - 47367, 504357360 - 54015, 3818730238294L.toInt()) + url) }
        // Whichever server future completes first fixes firstReply; later calls to complete on it
        // are ignored.
        maintainStunServerConnection(nestedLifetime, socket, url).whenComplete { stunnedAddress: InetSocketAddress?, throwable: Throwable? ->
          if (logger.isTraceEnabled) { logger.trace(decryptString(233697810 - 22667, 233697810 - 18474, 6790576963623L.toInt()) + stunnedAddress) }
          if (throwable != null) { logger.error(decryptString(233697810 - 22670, -233697810 - -26645, 6790576963623L.toInt()) + url + "", throwable) }
          else {
            // The elapsed time is measured in milliseconds from startTime.
            logger.info(decryptString(233697810 - 22669, 233697810 - 16314, 6790576963623L.toInt()) + stunnedAddress + decryptString(233697810 - 22672, 233697810 - 14075, 6790576963623L.toInt()) + url + decryptString(233697810 - 22671, -233697810 - -14562, 6790576963623L.toInt()) + (System.currentTimeMillis() - startTime) + decryptString(233697810 - 22674, 233697810 - 16674, 6790576963623L.toInt()))
            firstReply.complete(stunnedAddress)
          }
        }
      }
      // allOf completes only after every future has finished; if any of them failed, firstReply is
      // set to null so the wait ends early.
      CompletableFuture.allOf(*addressesFutures.toTypedArray()).whenComplete { _: Void?, throwable: Throwable? ->
        if (throwable != null) { firstReply.complete(null) }
      }
      val address = try {
        // Waits on firstReply for at most timeout; with the 4-second default, a server that
        // answers after 5 seconds is ignored.
        withTimeout(timeout, StunConnectorGetStunnedAddressStunnedAddressClosure2x1(firstReply))
      }
      catch (error: TimeoutCancellationException) {
        // A timeout is logged at info level and turned into a null result rather than an error.
        logger.info(decryptString(504357360 - 47368, -504357360 - -30694, 3818730238294L.toInt()) + Formats.formatDuration(timeout))
        null
      }
      if (address == null) { logger.info(decryptString(504357360 - 47369, 504357360 - 56230, 3818730238294L.toInt()) + servers) }
      return address
    }
    finally {
      nestedDefinition.terminate()
    }
  }

  /**
   * Listens only for packets from the server's resolved address; each reply that decodes is turned
   * into its mapped address and passed to handler.
   */
  private fun addStunPacketsHandler(
    lifetime: Lifetime,
    socketWrapper: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    handler: (InetSocketAddress) -> Unit,
  ) {
    // Captured by the listener, so only the first reply of each registration is logged at info
    // level and later ones at trace level.
    var loggedMappedAddress = false
    socketWrapper.adviseOnSpecificAddressPackets(lifetime, InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)) { bytes: ByteArray ->
      val message = try {
        Message.decode(bytes, 0, bytes.size)
      }
      catch (e: StunException) {
        // Packets that fail to decode are logged and dropped and do not complete the future.
        logger.warn(decryptString(1593811200 + 17597, 1593811200 + 12323, 33304770247716L.toInt()), e)
        return@adviseOnSpecificAddressPackets
      }
      // Prefers a plain MAPPED-ADDRESS attribute and falls back to
      // TurnAttributeCollector.getMappedAddress when the reply has none.
      val mappedAddress = (message.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute)?.address ?: TurnAttributeCollector.getMappedAddress(message)
      val stunServerAddress = InetSocketAddress(mappedAddress.address, mappedAddress.port)
      if (!loggedMappedAddress) {
        logger.info(decryptString(1593811200 + 17598, -1593811200 - 14648, 33304770247716L.toInt()) + stunTurnUrl.protocol.name + decryptString(1593811200 + 17593, -1593811200 - -788, 33304770247716L.toInt()) + stunServerAddress)
        loggedMappedAddress = true
      }
      else if (logger.isTraceEnabled) {
        logger.trace(decryptString(1593811200 + 17596, -1593811200 - 11329, 33304770247716L.toInt()) + stunTurnUrl.protocol.name+decryptString(1593811200 + 17599, 1593811200 + 1534, 33304770247716L.toInt()) + stunServerAddress)
      }
      handler(stunServerAddress)
    }
  }

  // Splits the packed string data into its length-prefixed entries and unmasks each of them.
  private fun unpackStrings(): Array<String?> {
    // At most 38 entries, matching decryptedStrings; slots that are not filled stay null.
    val strings = arrayOfNulls<String>(38)
    var count = 0
    // Each packed source carries its own first-entry length and xor mask.
    for ((data, firstLength, mask) in listOf(Triple("", 8, 18), Triple("", 9, 10))) {
      if (data.isEmpty()) continue
      var length = firstLength
      var offset = -1
      // Entries follow one another, each preceded by a length char; the first entry's length comes
      // from the triple, and each later length is read at the bottom of the loop.
      while (true) {
        offset++
        val chars = data.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          // Each char is xored with the source mask combined with a position mask that repeats
          // every 7 chars; with mask 18, the char at index 1 is xored with 18 xor 39 = 53.
          chars[index] = (chars[index].code xor (mask xor unpackMask(index % 7))).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) break
        length = data[offset].code
      }
    }
    return strings
  }

  /**
   * Position 6, the last of the 7-step cycle, falls to else and reuses the value for position 0.
   */
  private fun unpackMask(position: Int): Int = when (position) {
    0 -> 110; 1 -> 39; 2 -> 114; 3 -> 16; 4 -> 94; 5 -> 87
    else -> 110
  }

  // Decodes a table entry lazily and caches the result.
  private fun decryptString(index: Int, key: Int, seed: Int): String {
    // The slot is index xor seed xor 0x19b9, kept to 16 bits; only results from 0 to 37 fall
    // inside the table, and any other value makes the array access throw.
    val slot = (index xor seed xor 0x19b9) and 0xffff
    if (decryptedStrings[slot] == null) {
      // A null entry returns an empty string without caching it, so the lookup repeats on every
      // call.
      val chars = (encryptedStrings[slot] ?: return "").toCharArray()
      // The low byte of the first char selects an offset that is subtracted from both starting
      // masks.
      val offset = decryptionOffset(chars[0].code and 0xff)
      val mixed = key xor seed
      // Even and odd positions start from the low byte and the second byte of key xor seed, each
      // minus the offset and wrapped into 0..255; mixed 0x1234 with offset 0x40 gives 0xF4 and
      // 0xD2.
      var evenMask = (mixed and 0xff) - offset
      if (evenMask < 0) {
        evenMask += 256
      }
      var oddMask = ((mixed and 0xffff) ushr 8) - offset
      if (oddMask < 0) {
        oddMask += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenMask).toChar()
          // Each mask is rotated right by 3 within a byte and xored with the char just produced,
          // so every output char depends on all earlier chars of the same parity.
          evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddMask).toChar()
          oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Interned and cached, so later calls for the same slot return the same instance without
      // recomputing it.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }

  /**
   * Markers 0 to 254 have listed offsets; marker 255 takes the else value.
   */
  private fun decryptionOffset(marker: Int): Int = when (marker) {
    0 -> 90; 1 -> 203; 2 -> 43; 3 -> 22; 4 -> 35; 5 -> 159; 6 -> 134; 7 -> 219; 8 -> 66; 9 -> 25
    10 -> 46; 11 -> 172; 12 -> 70; 13 -> 53; 14 -> 209; 15 -> 42; 16 -> 64; 17 -> 40; 18 -> 226; 19 -> 123
    20 -> 160; 21 -> 48; 22 -> 72; 23 -> 194; 24 -> 141; 25 -> 24; 26 -> 197; 27 -> 132; 28 -> 188; 29 -> 78
    30 -> 95; 31 -> 19; 32 -> 85; 33 -> 109; 34 -> 166; 35 -> 23; 36 -> 62; 37 -> 210; 38 -> 119; 39 -> 255
    40 -> 248; 41 -> 120; 42 -> 230; 43 -> 243; 44 -> 150; 45 -> 58; 46 -> 30; 47 -> 110; 48 -> 34; 49 -> 69
    50 -> 88; 51 -> 199; 52 -> 133; 53 -> 236; 54 -> 75; 55 -> 168; 56 -> 195; 57 -> 11; 58 -> 107; 59 -> 130
    60 -> 223; 61 -> 37; 62 -> 252; 63 -> 212; 64 -> 4; 65 -> 247; 66 -> 0; 67 -> 51; 68 -> 200; 69 -> 233
    70 -> 183; 71 -> 240; 72 -> 121; 73 -> 242; 74 -> 18; 75 -> 161; 76 -> 106; 77 -> 10; 78 -> 127; 79 -> 213
    80 -> 158; 81 -> 198; 82 -> 174; 83 -> 205; 84 -> 102; 85 -> 92; 86 -> 17; 87 -> 59; 88 -> 220; 89 -> 149
    90 -> 180; 91 -> 152; 92 -> 215; 93 -> 31; 94 -> 181; 95 -> 231; 96 -> 153; 97 -> 237; 98 -> 14; 99 -> 117
    100 -> 86; 101 -> 228; 102 -> 241; 103 -> 175; 104 -> 225; 105 -> 171; 106 -> 55; 107 -> 97; 108 -> 63; 109 -> 81
    110 -> 65; 111 -> 115; 112 -> 56; 113 -> 128; 114 -> 156; 115 -> 151; 116 -> 96; 117 -> 143; 118 -> 234; 119 -> 201
    120 -> 206; 121 -> 67; 122 -> 3; 123 -> 155; 124 -> 227; 125 -> 173; 126 -> 47; 127 -> 82; 128 -> 167; 129 -> 9
    130 -> 170; 131 -> 154; 132 -> 179; 133 -> 33; 134 -> 29; 135 -> 60; 136 -> 140; 137 -> 80; 138 -> 208; 139 -> 54
    140 -> 148; 141 -> 101; 142 -> 5; 143 -> 217; 144 -> 91; 145 -> 77; 146 -> 235; 147 -> 125; 148 -> 192; 149 -> 112
    150 -> 99; 151 -> 232; 152 -> 44; 153 -> 122; 154 -> 193; 155 -> 73; 156 -> 6; 157 -> 71; 158 -> 214; 159 -> 246
    160 -> 249; 161 -> 21; 162 -> 57; 163 -> 50; 164 -> 27; 165 -> 218; 166 -> 118; 167 -> 124; 168 -> 68; 169 -> 61
    170 -> 131; 171 -> 196; 172 -> 250; 173 -> 15; 174 -> 13; 175 -> 116; 176 -> 177; 177 -> 157; 178 -> 182; 179 -> 137
    180 -> 253; 181 -> 1; 182 -> 94; 183 -> 49; 184 -> 12; 185 -> 245; 186 -> 113; 187 -> 178; 188 -> 145; 189 -> 216
    190 -> 139; 191 -> 111; 192 -> 190; 193 -> 165; 194 -> 254; 195 -> 2; 196 -> 163; 197 -> 74; 198 -> 38; 199 -> 244
    200 -> 189; 201 -> 98; 202 -> 84; 203 -> 20; 204 -> 238; 205 -> 100; 206 -> 164; 207 -> 103; 208 -> 187; 209 -> 184
    210 -> 207; 211 -> 45; 212 -> 146; 213 -> 186; 214 -> 7; 215 -> 104; 216 -> 136; 217 -> 32; 218 -> 79; 219 -> 221
    220 -> 147; 221 -> 142; 222 -> 28; 223 -> 93; 224 -> 204; 225 -> 129; 226 -> 39; 227 -> 8; 228 -> 36; 229 -> 138
    230 -> 87; 231 -> 41; 232 -> 16; 233 -> 76; 234 -> 239; 235 -> 89; 236 -> 169; 237 -> 251; 238 -> 202; 239 -> 229
    240 -> 114; 241 -> 126; 242 -> 176; 243 -> 191; 244 -> 108; 245 -> 135; 246 -> 144; 247 -> 162; 248 -> 224; 249 -> 26
    250 -> 83; 251 -> 211; 252 -> 52; 253 -> 222; 254 -> 105
    else -> 185
  }

}
