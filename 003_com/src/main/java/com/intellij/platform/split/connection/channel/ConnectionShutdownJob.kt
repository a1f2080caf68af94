/*
 * Forwards frames on a connection until reading ends, then shuts the connection down. invoke loops
 * while the coroutine scope is active and the channel is open, passing each frame from
 * readFrameFor to sendFrameFor; a null frame ends the loop. Expected shutdown exceptions are only
 * logged, while other throwables may also be passed on through sendErrorFor. Afterwards the main,
 * outgoing and error channels are closed in that order. Log texts come from a companion that
 * unpacks strings into slots, decodes them by index and caches each decoded result.
 */
package com.intellij.platform.split.connection.channel

import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException

internal class ConnectionShutdownJob(private val connection: ChannelConnection) {
  private companion object {
    const val KEY: Long = 79567108336372L

    // per-position masks applied while unpacking the encoded string blobs
    private val SEGMENT_MASK = intArrayOf(51, 69, 6, 60, 86, 48, 103)

    // start offset for the running keys, selected by the first encoded char
    private val KEY_TABLE = intArrayOf(
      117, 98, 170, 241, 255, 211, 11, 242, 50, 224,
      165, 68, 200, 139, 4, 73, 97, 233, 132, 65,
      45, 32, 15, 70, 217, 122, 156, 163, 234, 129,
      149, 46, 100, 33, 44, 66, 22, 9, 130, 193,
      220, 243, 25, 161, 84, 114, 95, 88, 199, 80,
      62, 43, 194, 248, 18, 103, 171, 77, 81, 198,
      7, 67, 78, 115, 112, 190, 230, 107, 135, 99,
      133, 229, 141, 109, 94, 202, 101, 160, 113, 20,
      232, 14, 131, 63, 10, 111, 71, 28, 238, 58,
      35, 148, 105, 69, 187, 49, 167, 235, 191, 57,
      254, 83, 162, 47, 134, 155, 207, 166, 169, 106,
      182, 72, 218, 146, 225, 173, 196, 240, 252, 5,
      1, 91, 214, 197, 174, 3, 48, 110, 38, 2,
      157, 124, 154, 137, 251, 13, 215, 159, 104, 127,
      16, 6, 245, 54, 172, 185, 121, 118, 239, 168,
      208, 236, 184, 30, 152, 116, 138, 181, 180, 27,
      231, 96, 253, 151, 221, 128, 82, 186, 209, 176,
      37, 212, 61, 140, 0, 216, 87, 29, 219, 40,
      192, 39, 93, 92, 177, 227, 206, 158, 90, 19,
      125, 183, 123, 153, 75, 24, 150, 204, 205, 213,
      42, 188, 246, 102, 74, 249, 17, 189, 51, 12,
      59, 222, 145, 144, 178, 179, 89, 119, 201, 64,
      76, 23, 175, 147, 203, 223, 85, 36, 55, 108,
      247, 164, 142, 8, 34, 56, 228, 26, 86, 79,
      52, 53, 120, 195, 31, 210, 244, 21, 143, 41,
      126, 237, 136, 250, 60, 226
    )

    /**
     * Both arrays have 16 slots and decrypt uses one computed index for both, so a decoded string
     * is cached in the same slot as its encoded source.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(16)
    private val decodedStrings: Array<String?> = arrayOfNulls(16)

    init {
      // The slot count returned by the first unpack is the start slot of the second, so the two
      // blobs fill consecutive slots.
      val count = unpack("", 43, 4, 0)
      unpack("", 51, 72, count)
    }

    // Splits a blob of length-prefixed segments into encodedStrings, starting at the given slot.
    private fun unpack(blob: String, firstLength: Int, xorKey: Int, start: Int): Int {
      if (blob.isEmpty()) return start
      var slot = start
      var position = 0
      var length = firstLength
      while (true) {
        // The first segment's length comes from firstLength; every later segment is preceded by
        // one char whose code is its length.
        val chars = blob.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // The mask cycles every 7 positions, so position 8 is mixed with SEGMENT_MASK[1].
          chars[j] = (chars[j].code xor (xorKey xor SEGMENT_MASK[j % 7])).toChar()
        }
        encodedStrings[slot++] = String(chars).intern()
        position += length
        // Returns the next free slot once the blob is used up.
        if (position >= blob.length) {
          return slot
        }
        length = blob[position].code
        position++
      }
    }

    // Decodes the string selected by id and key, caching the result.
    @JvmStatic
    fun decrypt(id: Int, seed: Int, key: Int): String {
      // Infix calls run left to right, so this is ((0x4bdd xor id) xor key) and 0xffff, a value in
      // 0..65535.
      val index: Int = 0x4bdd xor id xor key and 0xffff
      val cached: String? = decodedStrings[index]
      if (cached == null) {
        val chars = (encodedStrings[index] ?: return "").toCharArray()
        // The low byte of the first encoded char selects the shift that is subtracted from both
        // running keys.
        val shift: Int = KEY_TABLE[chars[0].code and 255]
        val mixed: Int = seed xor key
        // Low byte of mixed minus shift, wrapped into 0..255. For example, a low byte of 10 and a
        // shift of 20 give -10, which becomes 246.
        var evenKey = (mixed and 255) - shift
        if (evenKey < 0) {
          evenKey += 256
        }

        // Evaluated left to right as (mixed and 0xffff) ushr 8, this is the second byte of mixed.
        var oddKey = (mixed and 0xffff ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }

        // Even and odd positions use separate running keys. After a char is decoded, its key
        // becomes that decoded char xored with the key rotated left by five bits within one byte,
        // so each char depends on every earlier char of the same parity.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (chars[position].code xor (evenKey shl 5 or (evenKey ushr 3))) and 255
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (chars[position].code xor (oddKey shl 5 or (oddKey ushr 3))) and 255
          }
        }

        val result = String(chars).intern()
        decodedStrings[index] = result
        return result
      } else {
        return cached
      }
    }
  }

  suspend operator fun invoke(scope: CoroutineScope) {
    val logger = logger
    val name = connection.name

    logger.info("$name${decrypt(-1455794490 - 13725, 1455794490 - 10060, KEY.toInt())}")

    try {
      // Checking isOpen stops the loop once the channel has been closed elsewhere.
      while (scope.isActive && connection.channel.isOpen) {
        val p = connection.readFrameFor()

        if (p != null) {
          connection.sendFrameFor(p)
        }
        else {
          logger.info("$name${decrypt(-1455794490 - 13726, 1455794490 - 1294, KEY.toInt())}")
          break
        }
      }
    }
    catch (ignored: CancellationException) {
      // Cancellation and closed, interrupted or read-pending channels count as ordinary endings
      // and are only logged.
      logger.info("$name${decrypt(-1455794490 - 13723, 1455794490 + 8026, KEY.toInt())}")
    }
    catch (ignored: ClosedByInterruptException) {
      logger.info("$name${decrypt(-1455794490 - 13724, -1455794490 - 13073, KEY.toInt())}")
    }
    catch (ignored: InterruptedException) {
      logger.info("$name${decrypt(-1455794490 - 13721, -1455794490 - -4170, KEY.toInt())}")
    }
    catch (ignored: ClosedChannelException) {
      logger.info("$name${decrypt(-1455794490 - 13722, 1455794490 + 19534, KEY.toInt())}")
    }
    catch (ignored: NeedsReadException) {
      logger.info("$name${decrypt(-1455794490 - 13719, 1455794490 - 3297, KEY.toInt())}")
    }
    catch (t: Throwable) {
      val message = t.message
      logger.info("$name${decrypt(-1455794490 - 13720, -1455794490 - 5691, KEY.toInt())}$message")
      // A null message, or one that contains the decoded marker text, gets only the log line
      // above. Otherwise a throwable that is not an IOException is also logged at error level, and
      // every such throwable is passed to sendErrorFor.
      if (message != null) {
        if (!message.contains(decrypt(-1455794490 - 13733, -1455794490 - 21645, KEY.toInt()))) {
          if (t !is IOException) {
            logger.error("$name${decrypt(-1455794490 - 13734, 1455794490 + 10826, KEY.toInt())}$message", t)
          }

          logger.info("$name${decrypt(-1455794490 - 13731, -1455794490 - 19108, KEY.toInt())}$message")

          connection.sendErrorFor(t)
        }
      }

    }

    try {
      // The hash and open state are read before close so that the log line shows the state before
      // shutdown.
      val hash: Int = connection.channel.hashCode()
      val open: Boolean = connection.channel.isOpen
      logger.info("$name${decrypt(-1455794490 - 13732, 1455794490 + 17421, KEY.toInt())}$hash${decrypt(-1455794490 - 13729, 1455794490 + 18334, KEY.toInt())}$open")

      // Each close has its own try that swallows any throwable, so a failure on one channel does
      // not keep the later channels open.
      connection.channel.close()
    }
    catch (ignored: Throwable) {
    }

    try {
      logger.info("$name${decrypt(-1455794490 - 13730, -1455794490 - 2804, KEY.toInt())}")

      connection.outgoingChannel.channel.close()
    }
    catch (ignored: Throwable) {
    }
    try {
      logger.info("$name${decrypt(-1455794490 - 13727, 1455794490 + 888, KEY.toInt())}")

      connection.errorChannel.channel.close()
    }
    catch (ignored: Throwable) {
    }
  }
}
