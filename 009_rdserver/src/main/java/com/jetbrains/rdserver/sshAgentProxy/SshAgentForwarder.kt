/*
 * Runs a local SSH agent endpoint and answers each agent request by forwarding it over an
 * SshAgentConnection. The endpoint is a Unix domain socket or a Windows named pipe. A daemon
 * thread built in init opens the endpoint and completes agentStarted, so start() can return. It
 * then accepts clients one after another, reading each client's stream as length-prefixed frames.
 * processIncomingMessage dispatches each frame on its first byte and writes the reply back as one
 * length-prefixed frame. Lifetime termination closes the endpoint, which ends the accept loop, and
 * the finally block then closes and cleans up the endpoint.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.collections.emptyList
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly

/**
 * ipcKeyToReuse is only a candidate key; ipcKey falls back to a generated key when it is null or
 * already taken.
 */
class SshAgentForwarder(val lifetime: Lifetime,
                        private val sshRemoteAgentProxy: SshAgentConnection,
                        private val ipcKeyToReuse: String?) {
  companion object {
    // Per-string key offsets, selected by the first character of an encoded string
    private val KEY_TABLE = intArrayOf(
      225, 184, 97, 39, 243, 123, 236, 217, 196, 119,
      87, 212, 190, 136, 229, 102, 27, 85, 107, 222,
      72, 170, 78, 79, 3, 186, 116, 158, 7, 4,
      145, 86, 28, 50, 49, 83, 166, 172, 192, 48,
      25, 155, 246, 174, 179, 6, 5, 19, 66, 70,
      114, 92, 210, 56, 231, 41, 227, 46, 228, 148,
      134, 128, 213, 38, 0, 111, 139, 44, 124, 180,
      90, 62, 157, 24, 1, 168, 118, 55, 33, 58,
      67, 88, 234, 242, 241, 77, 141, 178, 61, 185,
      218, 32, 121, 26, 152, 64, 104, 68, 232, 8,
      31, 96, 98, 2, 203, 103, 207, 147, 91, 105,
      129, 36, 13, 161, 11, 247, 74, 75, 245, 52,
      197, 208, 144, 115, 99, 188, 165, 169, 126, 146,
      73, 142, 120, 239, 191, 230, 248, 30, 89, 181,
      95, 59, 250, 193, 71, 167, 224, 18, 194, 205,
      21, 154, 117, 106, 54, 122, 163, 216, 23, 84,
      237, 149, 63, 215, 29, 113, 159, 137, 9, 138,
      81, 221, 160, 125, 132, 182, 204, 202, 235, 187,
      175, 253, 16, 254, 127, 47, 226, 209, 108, 76,
      173, 195, 133, 198, 143, 220, 43, 153, 12, 140,
      177, 162, 238, 53, 100, 183, 17, 201, 42, 249,
      93, 252, 255, 65, 206, 110, 20, 82, 189, 176,
      244, 223, 34, 10, 151, 80, 131, 69, 101, 112,
      171, 14, 251, 45, 156, 94, 37, 240, 200, 150,
      22, 35, 15, 164, 211, 57, 135, 109, 219, 60,
      130, 40, 214, 51, 233, 199)

    /**
     * Seven values used in turn by position within a chunk (j % 7), each XORed with the chunk's
     * current xorKey.
     */
    private val CHUNK_MASK = intArrayOf(48, 115, 63, 108, 80, 55, 40)

    private val stringTable: Array<String?> = decodeStringTable()

    /**
     * Cache parallel to stringTable and indexed by the same slot; each entry is filled on the
     * first decodeString call for that slot.
     */
    private val decodedStrings = arrayOfNulls<String>(34)

    private val logger = Logger.getInstance(SshAgentForwarder::class.java)

    /**
     * Chosen once when the class is initialized; on a system that is neither Unix nor Windows,
     * error() throws, so class initialization fails.
     */
    val ipcFactory: SshAgentIpcFactory = when {
      SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
      SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
      else -> error(decodeString(404783621, 404813598, 2843673159358L.toInt()))
    }

    // Splits the packed source into length-prefixed chunks and unmasks each of them
    private fun decodeStringTable(): Array<String?> {
      val strings = arrayOfNulls<String>(34)
      var count = 0
      var source = ""
      var length = source.length
      var chunkLength = 8
      var offset = -1
      var xorKey = 95
      var secondPart = false
      // Chunks are read with the first xorKey and an initial length of 8. Once that source is used
      // up, the loop switches once to a second source with length 16 and xorKey 32, then stops.
      while (true) {
        if (source.isEmpty()) break
        offset++
        val chars = source.substring(offset, offset + chunkLength).toCharArray()
        var j = 0
        do {
          // Each char is XORed with the chunk key combined with the mask for its position. For j =
          // 9 the mask is CHUNK_MASK[2].
          chars[j] = (chars[j].code xor (xorKey xor CHUNK_MASK[j % 7])).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < length) {
          // The char right after a chunk holds the next chunk's length; the offset++ at the loop
          // top skips over it.
          chunkLength = source[offset].code
          continue
        }
        if (secondPart) {
          break
        }
        source = ""
        length = source.length
        chunkLength = 16
        offset = -1
        xorKey = 32
        secondPart = true
      }
      return strings
    }

    // Decodes a table entry on first use and caches the result
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot is index xor seed xor 0x649a, kept to 16 bits. It has to fall within the 34 table
      // entries, or the array access throws.
      val slot = (index xor seed xor 0x649a) and 0xffff
      if (decodedStrings[slot] == null) {
        // A missing table entry returns "" without caching anything, so a later call tries again.
        val chars = (stringTable[slot] ?: return "").toCharArray()
        // The shift is subtracted from both key bytes and wrapped into 0..255. For example, a low
        // byte of 10 with a shift of 20 gives -10 + 256 = 246.
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 bits within one byte and then XORed with the char just
            // decoded. For example, 0x01 rotates to 0x20. Each even-position char therefore
            // depends on the previous even one, and odd positions chain the same way with oddKey.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * A key is reused only if no endpoint exists for it yet; otherwise a fresh key is generated, so
   * two forwarders never share an existing endpoint.
   */
  val ipcKey: String by lazy {
    if (ipcKeyToReuse == null || ipcFactory.exists(ipcKeyToReuse)) {
      ipcFactory.generateKey()
    }
    else {
      ipcKeyToReuse
    }
  }

  /**
   * The endpoint is created on first access. If close() runs before start(), this delegate creates
   * the endpoint only to close it.
   */
  private val agentIpc: SshAgentIpc by lazy {
    ipcFactory.create(ipcKey)
  }

  @TestOnly
  fun getSshAgentIpc(): SshAgentIpc {
    return agentIpc
  }

  private val forwardingThread: Thread

  /**
   * Completed once the endpoint is open, or completed exceptionally if forwarding fails first. A
   * failure after completion does not change it.
   */
  private val agentStarted: CompletableDeferred<Unit> = CompletableDeferred()

  private fun startForwarding() {
    val seed = 33411330153556L.toInt()
    try {
      agentIpc.open()
      agentStarted.complete(Unit)
      logger.info(decodeString(779581645, -779566988, seed))
      // Clients are served one at a time: the next accept happens only after the current client's
      // frames have all been handled.
      while (lifetime.isAlive && agentIpc.isOpen) {
        try {
          agentIpc.accept().use {
            logger.info(decodeString(779581642, -779559166, seed))
            try {
              processAcceptedIPC(it)
            }
            catch (e: ClosedChannelException) {
              throw e
            }
            catch (e: Throwable) {
              logger.error(decodeString(779581643, -779561195, seed), e)
            }
          }
        } catch (e: ClosedChannelException) {
          logger.info(decodeString(779581640, 779566995, seed) + "${agentIpc.key}" + decodeString(779581641, -779581226, seed) + "${e.message}")
          break
        }
      }
    }
    catch (e: IOException) {
      agentStarted.completeExceptionally(e)
      logger.error(decodeString(779581637, 779556464, seed), e)
    }
    catch (e: Throwable) {
      agentStarted.completeExceptionally(e)
      logger.error(decodeString(779581633, -779569300, seed), e)
    }
    finally {
      try {
        agentIpc.close()
      }
      catch (e: IOException) {
        logger.error(decodeString(779581634, -779581164, seed), e)
      }
      logger.trace(decodeString(779581635, 779580946, seed) + "${agentIpc.key}")
      try {
        agentIpc.cleanup()
      }
      catch (e: Throwable) {
        logger.warn(decodeString(779581632, 779571513, seed) + "${e.message}")
      }
    }
  }

  /**
   * Each frame is a 4-byte big-endian length followed by that many bytes. For example, 00 00 00 05
   * is followed by five body bytes. An EOFException at readInt is the client's normal disconnect.
   */
  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    val seed = 111235202328584L.toInt()
    DataInputStream(streams.inputStream).use { incomingMsgStreamWrapper ->
      DataOutputStream(streams.outputStream).use { outgoingMsgStreamWrapper ->
        try {
          while (true) {
            val length = incomingMsgStreamWrapper.readInt()

            if (logger.isTraceEnabled) {
              logger.trace(decodeString(-155661182, -155661401, seed) + "$length")
            }
            // readNBytes returns fewer bytes if the stream ends inside a frame; the shorter body
            // is then parsed as is.
            val message = incomingMsgStreamWrapper.readNBytes(length)
            val messageInputStream = DataInputStream(ByteArrayInputStream(message))
            // Parsing each frame from its own byte array means a handler that reads less than the
            // whole body cannot shift the start of the next frame.
            messageInputStream.use {
              processIncomingMessage((messageInputStream), outgoingMsgStreamWrapper)
            }
          }
        }
        catch (e: EOFException) {
          logger.info(decodeString(-155661181, 155651341, seed))
        }
        catch (e: ClosedChannelException) {
          logger.info(decodeString(-155661184, 155665791, seed))
          // Rethrown so startForwarding stops accepting instead of waiting on a closed endpoint.
          throw e
        }
        catch (e: Throwable) {
          logger.error(decodeString(-155661183, -155656808, seed), e)
        }
      }
    }
  }

  private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream) {
    val seed = 137185500664648L.toInt()
    val operationId = incomingMessageStream.readByte()
    // The reply is built in memory first, so its exact length can be written ahead of the body.
    val byteArrayOutputStream = ByteArrayOutputStream()
    val outgoingMessageStream = DataOutputStream(byteArrayOutputStream)
    when (operationId) {
      SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-49711162, -49720390, seed))
        }
        // readUTF expects a 2-byte length prefix. Whatever the name, extension requests are always
        // answered with SSH_AGENT_FAILURE.
        val extensionName = incomingMessageStream.readUTF()
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-49711161, -49715480, seed) + extensionName)
        }
        outgoingMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-49711164, 49713314, seed))
        }
        // If the remote request fails, the client still gets a valid answer listing zero
        // identities.
        val identities = try {
          sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.requesterProcessInfo))
        }
        catch (e: Throwable) {
          logger.warn(decodeString(-49711163, 49728595, seed), e)
          emptyList()
        }
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-49711158, 49735602, seed))
        }
        outgoingMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        // Layout is the answer byte, a count, and then a length-prefixed key blob and
        // length-prefixed comment for each identity. One identity with a 51-byte key and an empty
        // comment gives 1+4+4+51+4 = 64 body bytes.
        outgoingMessageStream.writeInt(identities.size)
        for (identity in identities) {
          val (publicKeyBlob, commentAsBinary) = identity

          outgoingMessageStream.writeInt(publicKeyBlob.size)
          outgoingMessageStream.write(publicKeyBlob)

          outgoingMessageStream.writeInt(commentAsBinary.size)
          outgoingMessageStream.write(commentAsBinary)
        }
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-49711157, -49725480, seed))
        }
        // The fields are read in order: key blob, data to sign, then flags. The flags int is
        // turned into UInt with its bits unchanged.
        val blobLen = incomingMessageStream.readInt()
        val blob = incomingMessageStream.readNBytes(blobLen)
        val dataLen = incomingMessageStream.readInt()
        val data = incomingMessageStream.readNBytes(dataLen)
        val flags = incomingMessageStream.readInt().toUInt()

        // An exception from sign is not caught here; processAcceptedIPC logs it and ends this
        // client's connection.
        val result = sshRemoteAgentProxy.sign(SignRequestArg(blob, data, flags, agentIpc.requesterProcessInfo))

        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-49711160, -49725970, seed))
        }
        when (result) {
          is SuccessSignRequestResult -> {
            if (logger.isTraceEnabled) {
              logger.trace(decodeString(-49711159, 49723546, seed))
            }
            outgoingMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
            outgoingMessageStream.writeInt(result.signature.size)
            outgoingMessageStream.write(result.signature)
          }
          is FailureSignRequestResult -> {
            if (logger.isTraceEnabled) {
              logger.trace(decodeString(-49711154, 49712061, seed))
            }
            outgoingMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
          }
        }
      }
      else -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-49711153, 49716208, seed) + operationId)
        }
      }
    }
    val outgoingMessageBuffer = byteArrayOutputStream.toByteArray()
    dataOutputStream.writeInt(outgoingMessageBuffer.size)
    dataOutputStream.write(outgoingMessageBuffer)
  }

  /**
   * Termination of the lifetime closes the endpoint. The thread is built unstarted and as a
   * daemon, so it never keeps the JVM running.
   */
  init {
    lifetime.onTermination {
      runCatching {
        close()
      }.getOrLogException(logger)
    }
    forwardingThread = thread(start = false, isDaemon = true, name = decodeString(-141359751, 141332173, 76922722935265L.toInt())) {
      try {
        startForwarding()
      }
      catch (e: Throwable) {
        logger.error(decodeString(-665650256, -665666183, 112660621467445L.toInt()), e)
      }
    }
  }

  /**
   * Returns once the endpoint is open, or rethrows the failure that completed agentStarted. The
   * require only covers a running thread; a finished thread cannot be started again.
   */
  suspend fun start() {
    require(!forwardingThread.isAlive) {
      decodeString(1040253666, -1040253487, 128974613210726L.toInt())
    }
    forwardingThread.start()
    agentStarted.await()
  }

  /**
   * Uses Thread.join semantics, so a timeout of 0 waits until the thread ends.
   */
  fun waitFor(timeoutMs: Long) {
    forwardingThread.join(timeoutMs)
  }

  val isAlive: Boolean
    get() = forwardingThread.isAlive

  /**
   * Called from lifetime termination. Errors thrown here are logged there by getOrLogException.
   */
  @Throws(IOException::class)
  fun close() {
    agentIpc.close()
  }
}
