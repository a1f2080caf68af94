/*
 * Wraps an already-open socket channel as a connection whose state is published through the
 * observable `connected` property. A coroutine started from the constructor on the IO dispatcher
 * finishes the pending connect, polls until the channel is connected, publishes ConnectedState,
 * then polls until the link drops and publishes DisconnectedState, or Closed with the cause on
 * failure. Every state change is logged together with its previous value. When the lifetime ends,
 * the launched job is cancelled and the channel is closed. Log texts come from a companion table
 * of encoded strings that are decoded on first use and cached.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.platform.split.connection.core.config.timeouts.ConnectionTimeouts
import com.intellij.platform.split.connection.transport.Closed
import com.intellij.platform.split.connection.transport.ConnectedState
import com.intellij.platform.split.connection.transport.ConnectionState
import com.intellij.platform.split.connection.transport.DisconnectedState
import com.intellij.platform.split.connection.transport.ObservableProperty
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import kotlin.time.Duration.Companion.milliseconds

/**
 * The channel must be open when constructed, and the lifetime bounds both the state observer and
 * the background loop.
 */
class SocketConnection(lifetime: Lifetime, id: String, private val channel: SocketChannel) : Connection {
  /**
   * The id is appended to a decoded prefix, and the result starts every log line written by this
   * class.
   */
  override val name: String = decryptString(2101838520 - 29332, -2101838520 - -24406, 7655733543415L.toInt()) + id
  /**
   * Written only by runLoop, and observed from init for logging.
   */
  override val connected: ObservableProperty = ObservableProperty()
  /**
   * Exposes the same socket object through the narrower ByteChannel type, so reads and writes go
   * straight to the socket.
   */
  override val byteChannel: ByteChannel = channel

  init {
    // Fails with IllegalArgumentException before any observer is attached or any job is launched,
    // so a rejected instance leaves nothing running.
    require(channel.isOpen) {
      name + decryptString(2101838520 - 29333, 2101838520 - 22175, 7655733543415L.toInt()) +
      this::class.java.simpleName + decryptString(2101838520 - 29334, 2101838520 - 11274, 7655733543415L.toInt())
    }
    // adviseWithPrev hands over the previous value as a Maybe, which is empty on the first
    // notification; the subscription ends with the lifetime.
    connected.adviseWithPrev(lifetime) { old, new ->
      onConnectionChanged(old, new)
    }
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decryptString(2101838520 - 29335, -2101838520 - -26104, 7655733543415L.toInt()),
      ConnectionTimeouts.terminationTimeout.value, {
      // The lambda receives the launched Job, and closeOnJobCancel uses it to stop the loop and
      // release the socket.
      closeOnJobCancel(it)
    }, Dispatchers.IO) {
      runLoop()
    }
  }

  private fun onConnectionChanged(old: Maybe<ConnectionState>, new: ConnectionState) {
    // asNullable turns an empty Maybe into null, so the first state is described as having no
    // predecessor.
    LOG.info(describeStateChange(old.asNullable, new))
  }

  /**
   * Cancels the job first and then closes the channel. Closing makes isOpen and isConnected report
   * false, which ends whichever polling loop runLoop is in. Cancellation exceptions from close are
   * rethrown; any other failure is only logged, so termination carries on.
   */
  private fun closeOnJobCancel(job: Job) {
    job.cancel()
    if (channel.isOpen) {
      try {
        channel.close()
      }
      catch (e: ProcessCanceledException) {
        throw e
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Throwable) {
        LOG.warn(null, e)
      }
    }
  }

  /**
   * Runs connect completion, connect polling and disconnect polling in that order, and ends with
   * exactly one of ConnectedState then DisconnectedState, Closed, or a rethrown cancellation.
   */
  private suspend fun runLoop() {
    // The same seed is combined with every id and key passed to decryptString in this method.
    val seed = 122159630749621L.toInt()
    val pollInterval = 10.milliseconds
    val connectedPollInterval = 50.milliseconds
    try {
      LOG.debug { name + decryptString(-2123989350 - 41016, 2123989350 + 34227, seed) }
      try {
        LOG.trace { name + decryptString(-2123989350 - 41005, 2123989350 + 56314, seed) }
        // runInterruptible lets coroutine cancellation interrupt this call if it blocks; a failure
        // here means the connect cannot complete, so Closed(e) is published and the loop stops.
        runInterruptible { channel.finishConnect() }
      }
      catch (e: Throwable) {
        LOG.warn(name + decryptString(-2123989350 - 41006, 2123989350 + 58582, seed), e)
        connected.trySet(Closed(e))
        return
      }
      LOG.trace { name + decryptString(-2123989350 - 41003, 2123989350 + 44964, seed) }

      // Wait until the pending connect completes or the channel gets closed
      while (channel.isOpen && !channel.finishConnect()) {
        // Checks every 10 ms. isOpen is tested first, so a channel closed during the wait leaves
        // the loop instead of retrying.
        delay(pollInterval)
      }
      // Reached only when the channel was closed before the connect finished; this is reported as
      // Closed with a new IOException.
      if (!channel.isOpen) {
        LOG.trace { name + decryptString(-2123989350 - 41004, -2123989350 - 59951, seed) }
        connected.trySet(Closed(IOException(decryptString(-2123989350 - 41009, 2123989350 + 62362, seed))))
        return
      }

      LOG.debug { name + decryptString(-2123989350 - 41010, -2123989350 - 33544, seed) }
      connected.set(ConnectedState)
      LOG.debug { name + decryptString(-2123989350 - 41007, -2123989350 - 35801, seed) }

      try {
        // Polls every 50 ms. If delay throws, for example on cancellation, DisconnectedState is
        // published before the exception is rethrown to the outer handlers.
        while (channel.isConnected) {
          delay(connectedPollInterval)
        }
      }
      catch (e: Throwable) {
        LOG.debug { name + decryptString(-2123989350 - 40997, 2123989350 + 60995, seed) }
        connected.set(DisconnectedState)
        throw e
      }
      LOG.debug { name + decryptString(-2123989350 - 41008, -2123989350 - 36947, seed) }
      // Normal end: the socket stopped reporting connected without any exception.
      connected.set(DisconnectedState)
      LOG.debug { name + decryptString(-2123989350 - 40998, -2123989350 - 56089, seed) }
    }
    catch (e: CancellationException) {
      LOG.debug { name + decryptString(-2123989350 - 40995, 2123989350 + 43515, seed) }
      // Rethrown so the coroutine ends as cancelled; no Closed state is set on this path.
      throw e
    }
    catch (e: Throwable) {
      // Any other failure is logged with its message and published as Closed carrying the cause.
      LOG.warn(name + decryptString(-2123989350 - 40996, -2123989350 - 60969, seed) + e.message, e)
      connected.trySet(Closed(e))
    }
  }

  companion object {
    /**
     * Filled once in the companion init and only read afterwards, by index.
     */
    private val encodedStrings: Array<String?>

    /**
     * Cache parallel to encodedStrings, with 24 slots; a slot stays null until its string is first
     * requested.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls<String>(0x18)

    // String constants are kept encrypted and decoded lazily on first use
    init {
      val strings = arrayOfNulls<String>(0x18)
      // The second call writes into the slots that follow the first call's output, starting at the
      // count it returned.
      val count = unpackStrings("", 8, 105, strings, 0)
      unpackStrings("", 7, 112, strings, count)
      encodedStrings = strings
    }

    // Splits a packed string into length-prefixed segments and removes the outer XOR layer
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // An empty input writes no slots and returns start unchanged.
      if (packed.isEmpty()) return start
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          val mask = when (i % 7) {
            0 -> 21
            1 -> 5
            2 -> 104
            3 -> 71
            4 -> 119
            5 -> 121
            else -> 38
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        // Stops once the whole input is consumed; count is then one past the last slot written.
        if (offset >= packed.length) {
          return count
        }
        length = packed[offset].code
        offset++
      }
    }

    /**
     * Maps id and seed to a slot and decodes that slot at most once, after which the cached String
     * is returned. The first char picks a shift, and key xor seed supplies two running keys, one
     * per char parity. Each key is updated from the char it has just produced.
     */
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits are kept, so the result is never negative.
      val index: Int = (id xor seed xor 0x51d0) and 0xffff
      if (decodedStrings[index] == null) {
        // A slot with no encoded text returns an empty string without caching, so later calls
        // check the slot again.
        val chars: CharArray = (encodedStrings[index] ?: return "").toCharArray()
        // Selects a shift from the low byte of the first char. Values 0x00 through 0xfe are
        // listed; 0xff falls to the default.
        val shift: Int = when (chars[0].code and 0xff) {
          0x00 -> 0x78

          0x01 -> 0x8b

          0x02 -> 0x66

          0x03 -> 0x44

          0x04 -> 0x6d

          0x05 -> 0x0c

          0x06 -> 0x6b

          0x07 -> 0x3a

          0x08 -> 0x92

          0x09 -> 0xf2

          0x0a -> 0xca

          0x0b -> 0xc2

          0x0c -> 0xcc

          0x0d -> 0xbe

          0x0e -> 0xe7

          0x0f -> 0x03

          0x10 -> 0xfc

          0x11 -> 0x1e

          0x12 -> 0xb9

          0x13 -> 0xc1

          0x14 -> 0x1c

          0x15 -> 0x9e

          0x16 -> 0x13

          0x17 -> 0x94

          0x18 -> 0xfa

          0x19 -> 0x10

          0x1a -> 0x04

          0x1b -> 0x22

          0x1c -> 0x27

          0x1d -> 0xf6

          0x1e -> 0x17

          0x1f -> 0x72

          0x20 -> 0x86

          0x21 -> 0x16

          0x22 -> 0x0e

          0x23 -> 0x34

          0x24 -> 0x7a

          0x25 -> 0x11

          0x26 -> 0xf9

          0x27 -> 0x23

          0x28 -> 0x8d

          0x29 -> 0x1b

          0x2a -> 0x53

          0x2b -> 0xa8

          0x2c -> 0x84

          0x2d -> 0xd9

          0x2e -> 0x68

          0x2f -> 0x12

          0x30 -> 0xa3

          0x31 -> 0xee

          0x32 -> 0x57

          0x33 -> 0x7c

          0x34 -> 0x8e

          0x35 -> 0xa5

          0x36 -> 0x7d

          0x37 -> 0xa4

          0x38 -> 0x07

          0x39 -> 0xeb

          0x3a -> 0x5a

          0x3b -> 0x2e

          0x3c -> 0x2b

          0x3d -> 0x83

          0x3e -> 0xb0

          0x3f -> 0x3c

          0x40 -> 0x41

          0x41 -> 0xa9

          0x42 -> 0xb2

          0x43 -> 0xe0

          0x44 -> 0x6f

          0x45 -> 0x35

          0x46 -> 0xc6

          0x47 -> 0x91

          0x48 -> 0x90

          0x49 -> 0x98

          0x4a -> 0xef

          0x4b -> 0xea

          0x4c -> 0xe2

          0x4d -> 0x95

          0x4e -> 0x75

          0x4f -> 0x32

          0x50 -> 0x50

          0x51 -> 0x55

          0x52 -> 0x85

          0x53 -> 0xd1

          0x54 -> 0xc9

          0x55 -> 0xb4

          0x56 -> 0xe5

          0x57 -> 0x2a

          0x58 -> 0xfe

          0x59 -> 0x42

          0x5a -> 0x00

          0x5b -> 0x76

          0x5c -> 0x18

          0x5d -> 0x2c

          0x5e -> 0x81

          0x5f -> 0x48

          0x60 -> 0x0f

          0x61 -> 0x8c

          0x62 -> 0xaf

          0x63 -> 0x71

          0x64 -> 0xac

          0x65 -> 0x6a

          0x66 -> 0xa6

          0x67 -> 0x49

          0x68 -> 0xc8

          0x69 -> 0xd3

          0x6a -> 0x2f

          0x6b -> 0x19

          0x6c -> 0x1f

          0x6d -> 0x9c

          0x6e -> 0xaa

          0x6f -> 0x2d

          0x70 -> 0xa2

          0x71 -> 0x88

          0x72 -> 0xc4

          0x73 -> 0x60

          0x74 -> 0xe4

          0x75 -> 0x9b

          0x76 -> 0xb5

          0x77 -> 0xf4

          0x78 -> 0x61

          0x79 -> 0x0a

          0x7a -> 0x46

          0x7b -> 0x28

          0x7c -> 0xbb

          0x7d -> 0x06

          0x7e -> 0xa1

          0x7f -> 0x7b

          0x80 -> 0xd5

          0x81 -> 0xb1

          0x82 -> 0xf7

          0x83 -> 0x4e

          0x84 -> 0x26

          0x85 -> 0xf1

          0x86 -> 0x89

          0x87 -> 0x7f

          0x88 -> 0xb7

          0x89 -> 0x3e

          0x8a -> 0x8a

          0x8b -> 0xe8

          0x8c -> 0x33

          0x8d -> 0xd7

          0x8e -> 0xbf

          0x8f -> 0x80

          0x90 -> 0x77

          0x91 -> 0xe1

          0x92 -> 0x64

          0x93 -> 0x40

          0x94 -> 0x01

          0x95 -> 0x5d

          0x96 -> 0x29

          0x97 -> 0xfd

          0x98 -> 0x4f

          0x99 -> 0xc0

          0x9a -> 0xbc

          0x9b -> 0x4a

          0x9c -> 0xb8

          0x9d -> 0x5f

          0x9e -> 0x30

          0x9f -> 0x74

          0xa0 -> 0x6e

          0xa1 -> 0x02

          0xa2 -> 0x31

          0xa3 -> 0x20

          0xa4 -> 0xec

          0xa5 -> 0x3d

          0xa6 -> 0xba

          0xa7 -> 0x1a

          0xa8 -> 0x4d

          0xa9 -> 0xae

          0xaa -> 0x7e

          0xab -> 0x54

          0xac -> 0xcd

          0xad -> 0xcf

          0xae -> 0x67

          0xaf -> 0x56

          0xb0 -> 0x5e

          0xb1 -> 0xdd

          0xb2 -> 0xf5

          0xb3 -> 0x5b

          0xb4 -> 0xd8

          0xb5 -> 0x08

          0xb6 -> 0xed

          0xb7 -> 0x59

          0xb8 -> 0x14

          0xb9 -> 0xe9

          0xba -> 0x38

          0xbb -> 0x43

          0xbc -> 0x36

          0xbd -> 0x52

          0xbe -> 0x65

          0xbf -> 0x97

          0xc0 -> 0x21

          0xc1 -> 0x93

          0xc2 -> 0x99

          0xc3 -> 0x4b

          0xc4 -> 0xc3

          0xc5 -> 0x62

          0xc6 -> 0x51

          0xc7 -> 0xc5

          0xc8 -> 0xdc

          0xc9 -> 0xa0

          0xca -> 0x3b

          0xcb -> 0xd2

          0xcc -> 0x73

          0xcd -> 0xd0

          0xce -> 0xb6

          0xcf -> 0xab

          0xd0 -> 0x8f

          0xd1 -> 0x47

          0xd2 -> 0xe3

          0xd3 -> 0x69

          0xd4 -> 0xcb

          0xd5 -> 0x96

          0xd6 -> 0xa7

          0xd7 -> 0xb3

          0xd8 -> 0xfb

          0xd9 -> 0x87

          0xda -> 0x45

          0xdb -> 0x15

          0xdc -> 0x5c

          0xdd -> 0x09

          0xde -> 0xdf

          0xdf -> 0xc7

          0xe0 -> 0xe6

          0xe1 -> 0x24

          0xe2 -> 0x39

          0xe3 -> 0x6c

          0xe4 -> 0xde

          0xe5 -> 0xff

          0xe6 -> 0x05

          0xe7 -> 0x25

          0xe8 -> 0xce

          0xe9 -> 0x0b

          0xea -> 0xf0

          0xeb -> 0x4c

          0xec -> 0xf3

          0xed -> 0x1d

          0xee -> 0xbd

          0xef -> 0xad

          0xf0 -> 0x0d

          0xf1 -> 0x3f

          0xf2 -> 0x70

          0xf3 -> 0xf8

          0xf4 -> 0xdb

          0xf5 -> 0x9a

          0xf6 -> 0x9f

          0xf7 -> 0x37

          0xf8 -> 0xd6

          0xf9 -> 0x82

          0xfa -> 0x9d

          0xfb -> 0x79

          0xfc -> 0x58

          0xfd -> 0xda

          0xfe -> 0xd4

          else -> 0x63
        }
        val mixed: Int = key xor seed
        // Starts from the low byte of key xor seed minus the shift, wrapped into 0..255. For
        // example, 0x10 - 0x20 = -16 becomes 240.
        var evenKey: Int = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 0x100
        // Same as above, but using bits 8 to 15 of the mixed value.
        var oddKey: Int = ((mixed and 0xffff) ushr 0x08) - shift
        if (oddKey < 0) oddKey += 0x100
        for (i in chars.indices) {
          val current: Char = chars[i]
          if (i % 0x02 == 0) {
            chars[i] = (current.code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3, then XORs in the char just decoded, so each output
            // depends on all earlier chars of the same parity.
            evenKey = (((evenKey ushr 0x03) or (evenKey shl 0x05)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (current.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 0x03) or (oddKey shl 0x05)) xor chars[i].code) and 0xff
          }
        }
        // Interning stores the result as the canonical String instance before caching it.
        decodedStrings[index] = String(chars).intern()
      }
      // Non-null here, since the slot was either already filled or assigned just above.
      return decodedStrings[index]!!
    }
  }
}
