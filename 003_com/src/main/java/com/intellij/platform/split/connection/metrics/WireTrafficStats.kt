/*
 * Keeps received and sent byte totals in atomic counters and turns them into per-second rates.
 * Callers add traffic through addReceived and addSent. Each update call measures the elapsed time
 * and the counter growth since the previous update, saves the new baselines and stores the rates
 * that the speed getters return. The first update measures from object creation, when both
 * baselines are zero.
 */
package com.intellij.platform.split.connection.metrics

import com.intellij.openapi.diagnostic.trace
import org.jetbrains.annotations.ApiStatus
import java.util.concurrent.atomic.AtomicLong

// The message is stored XOR-encoded and decoded once when the file class is loaded.
private val updateTraceMessage: String = decode("", 45, intArrayOf(103, 93, 55, 66, 26, 80, 95))

private fun decode(encoded: String, seed: Int, keys: IntArray): String {
  val chars = encoded.toCharArray()
  for (i in chars.indices) {
    chars[i] = (chars[i].code xor (seed xor keys[i % keys.size])).toChar()
  }
  return String(chars).intern()
}

@ApiStatus.Internal
class WireTrafficStats {
  private val receivedBytes = AtomicLong(0)
  private val sentBytes = AtomicLong(0)

  private var receivedSpeed = 0L
  private var sentSpeed = 0L

  fun getReceivedBytes(): Long = receivedBytes.get()
  fun getSentBytes(): Long = sentBytes.get()
  fun getReceivedSpeed(): Long = receivedSpeed
  fun getSentSpeed(): Long = sentSpeed

  private var lastTime: Long = System.nanoTime()
  private var lastReceived: Long = 0
  private var lastSent: Long = 0

  /*
  * Recomputes the receive and send speeds (bytes per second) since the previous call.
  * */
  fun update() {
    logger.trace { updateTraceMessage }

    val currentTime = System.nanoTime()

    // Whole milliseconds elapsed; two updates within the same millisecond give 0, which is raised
    // to 1 so the divisions below never divide by zero.
    var deltaTimeMillis = (currentTime - lastTime) / 1_000_000
    if (deltaTimeMillis <= 0) deltaTimeMillis = 1
    lastTime = currentTime

    val currentReceived = receivedBytes.get()

    // For example, 5000 new bytes over 500 ms gives 5000 * 1000 / 500 = 10000 bytes per second.
    receivedSpeed = (currentReceived - lastReceived) * 1000 / deltaTimeMillis
    lastReceived = currentReceived

    val currentSent = sentBytes.get()
    sentSpeed = (currentSent - lastSent) * 1000 / deltaTimeMillis
    lastSent = currentSent
  }

  fun addReceived(bytes: Long) {
    receivedBytes.addAndGet(bytes)
  }

  fun addSent(bytes: Long) {
    // Zero or negative counts are ignored.
    if (bytes > 0) {
      sentBytes.addAndGet(bytes)
    }
  }
}
