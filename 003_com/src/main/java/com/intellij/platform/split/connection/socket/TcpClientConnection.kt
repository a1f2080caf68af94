package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.channel.ChannelConnection
import com.intellij.platform.split.connection.creation.ClientConnection
import com.intellij.platform.split.connection.transport.channel.frames.Packet
import com.intellij.platform.split.connection.transport.channel.frames.ProtocolException
import com.intellij.platform.split.connection.transport.io.channel.ChannelSettings
import com.intellij.platform.split.connection.transport.io.channel.TransportChannel
import com.intellij.platform.split.connection.transport.protocol.frames.ControlFrame
import com.intellij.platform.split.connection.transport.protocol.frames.Frame
import com.intellij.platform.split.connection.transport.protocol.frames.FrameCodec
import com.intellij.platform.split.connection.transport.session.TransportSession
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ClosedReceiveChannelException

/**
 * A transport over a connected TCP socket: its packets go framed over the socket, and the frames of the resumable stream
 * attached to it go as packets.
 */
internal class TcpClientConnection(lifetime: Lifetime, private val name: String, private val socket: SocketConnection) : ClientConnection {
  private val frames = ChannelConnection(lifetime, name, socket.byteChannel).apply { startReading() }

  private val session = object : TransportSession {
    override fun isOpen(): Boolean = socket.byteChannel.isOpen

    override fun send(frame: Frame) {
      frames.send(FrameCodec.encode(frame))
    }

    override suspend fun receiveFrame(): ControlFrame {
      val frame = FrameCodec.decode(frames.receive())
      return frame as? ControlFrame ?: throw ProtocolException(ControlFrame::class.java, frame)
    }
  }

  override fun getName(): String = name

  override val channelSettings: ChannelSettings = ChannelSettings(lifetime, name, true)

  /** The attached stream runs over this transport from the frames that the other side has not received. */
  override val channel: TransportChannel = TransportChannel { stream ->
    stream.setTransportInfo(this)
    lifetime.launch(Dispatchers.IO) {
      // a transport that closes, or a reply that breaks the protocol, ends the wait and the transport
      try {
        stream.resendPendingFrames(this@TcpClientConnection)
      }
      catch (e: ClosedReceiveChannelException) {
        socket.byteChannel.close()
      }
      catch (e: ProtocolException) {
        socket.byteChannel.close()
      }
    }
  }

  override suspend fun receivePacket(): Packet = frames.receive()

  override fun getTransportSession(): TransportSession = session
}
