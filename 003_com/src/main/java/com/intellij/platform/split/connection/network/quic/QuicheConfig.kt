/*
 * Creates a native quiche configuration at construction, then applies the idle-timeout and ALPN
 * settings to it through the library bindings.
 */
package com.intellij.platform.split.connection.network.quic

import com.sun.jna.ptr.PointerByReference
import java.time.Duration

/** A quiche connection configuration. */
class QuicheConfig {
  val pointer: PointerByReference = Quiche.library.quiche_config_new(QuicheCommon.PROTOCOL_VERSION)

  fun setCommonSensibleOptions(idleTimeout: Duration) {
    Quiche.library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
  }

  /** Offers [protocols] by ALPN, each name preceded by its length. */
  fun setSupportedProtocols(protocols: Array<String>) {
    val names = protocols.map { it.toByteArray() }
    // In wire form each name follows a single length byte, so ["ab", "c"] becomes 2,a,b,1,c.
    val wire = names.fold(ByteArray(0)) { all, name -> all + name.size.toByte() + name }
    val result = Quiche.library.quiche_config_set_application_protos(pointer, wire, QuicheCommon.toNativeSize(wire.size))
    // A negative result is thrown as an IOException that names the quiche error.
    QuicheCommon.assertQuicheError("quiche_config_set_application_protos", result.toLong())
  }
}
