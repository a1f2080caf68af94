package com.intellij.platform.split.connection.network.quic

import com.ochafik.lang.jnaerator.runtime.NativeSize
import java.io.IOException

/** Conversions between quiche's C types and Kotlin ones, and quiche's error codes. */
object QuicheCommon {
  const val PROTOCOL_VERSION: Int = 0x00000001

  // quiche_error: -1 is QUICHE_ERR_DONE, then one name for each lower code
  private val ERROR_NAMES = arrayOf(
    "DONE", "BUFFER_TOO_SHORT", "UNKNOWN_VERSION", "INVALID_FRAME", "INVALID_PACKET", "INVALID_STATE",
    "INVALID_STREAM_STATE", "INVALID_TRANSPORT_PARAM", "CRYPTO_FAIL", "TLS_FAIL", "FLOW_CONTROL", "STREAM_LIMIT",
    "FINAL_SIZE", "CONGESTION_CONTROL", "STREAM_STOPPED", "STREAM_RESET", "ID_LIMIT", "OUT_OF_IDENTIFIERS",
    "KEY_UPDATE", "CRYPTO_BUFFER_EXCEEDED",
  )

  fun toNativeSize(size: Int): NativeSize = NativeSize(size.toLong())

  fun toBoolean(value: Byte): Boolean = value != 0.toByte()

  fun toByte(value: Boolean): Byte = if (value) 1 else 0

  fun isQuicheErrDone(result: Long): Boolean = result == -1L

  fun getQuicheErrorName(code: Int): String = ERROR_NAMES.getOrNull(-code - 1) ?: "ERROR $code"

  /** Throws when [result] is one of quiche's error codes. */
  fun assertQuicheError(operation: String, result: Long) {
    if (result < 0) throw IOException(operation + ": " + getQuicheErrorName(result.toInt()))
  }
}
