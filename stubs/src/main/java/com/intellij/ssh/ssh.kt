// Stand-in for the IDE host: com.intellij.ssh, plain, called members only.
package com.intellij.ssh

import com.intellij.openapi.components.service
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.IOException
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Path
import java.util.function.Supplier

/** The host's ssh support. */
class SshConnectionService {
  /** The user's ssh agent: a connector to the socket that `SSH_AUTH_SOCK` names, with the socket's path; null without one. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> =
    Supplier { System.getenv("SSH_AUTH_SOCK")?.let { UnixSocketAgentConnector(Path.of(it)) to it } }

  companion object {
    @JvmStatic
    fun getInstance(): SshConnectionService = service()
  }
}

/** Talks to an ssh agent over its Unix domain socket: one connection for each query. */
open class UnixSocketAgentConnector(private val socket: Path) : Connector {
  override fun getName(): String = "unix-socket"

  override fun isAvailable(): Boolean = socket.toFile().exists()

  override fun query(buffer: Buffer) {
    try {
      SocketChannel.open(UnixDomainSocketAddress.of(socket)).use { channel ->
        channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
        val length = ByteBuffer.allocate(4).also { readFully(channel, it) }.getInt(0)
        buffer.reset()
        buffer.checkFreeSize(length)
        readFully(channel, ByteBuffer.wrap(buffer.buffer, 0, length))
      }
    }
    catch (e: IOException) {
      throw AgentProxyException(e.toString())
    }
  }

  private fun readFully(channel: SocketChannel, target: ByteBuffer) {
    while (target.hasRemaining()) {
      if (channel.read(target) < 0) throw IOException("The agent closed the connection")
    }
  }
}
