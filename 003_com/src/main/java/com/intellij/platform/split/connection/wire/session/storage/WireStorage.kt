package com.intellij.platform.split.connection.wire.session.storage

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.Service
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.ISource
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration

/** The wires of the client sessions, by client id; the session that opens a wire puts it in [entries]. */
@Service(Service.Level.APP)
class WireStorage {
  val wires: MutableMap<ClientId, Entry> = ConcurrentHashMap()

  fun findEntry(clientId: ClientId): Entry? = wires[clientId]

  fun entries(): Collection<Entry> = wires.values

  fun findStreamingAgreement(clientId: ClientId): StreamingAgreement? = findEntry(clientId)?.protocol()?.connection()?.streamingAgreement()

  /** A client's wire. */
  interface Entry {
    fun protocol(): Protocol
  }

  interface Protocol {
    fun connection(): Connection
  }

  /** The connection under a wire: its state, its pings, and what can be dropped for testing. */
  interface Connection {
    val connected: ISource<Boolean>
    val directPings: IPropertyView<Int>
    val uiPings: IPropertyView<Int>

    fun connectionState(): IPropertyView<*>

    fun streamingAgreement(): StreamingAgreement?

    /** Closes the current transport; the connection goes on over a new one. */
    fun dropTransport()

    /** Closes the wire. */
    fun dropWire()
  }

  /** What the two sides agreed on for the stream, such as an added transport delay. */
  interface StreamingAgreement {
    fun transportDelay(): TransportDelay
  }

  interface TransportDelay {
    fun update(delay: Duration)
  }
}
