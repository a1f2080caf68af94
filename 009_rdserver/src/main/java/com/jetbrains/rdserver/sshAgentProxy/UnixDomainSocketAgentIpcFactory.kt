/*
 * Serves SSH-agent endpoints on Unix domain sockets. The factory makes a socket path inside a new
 * temporary directory. Each endpoint opens a server channel at construction and binds it to that
 * path in open, so open must come before accept. accept hands out one stream pair per connection.
 * close stops the server but leaves the socket file; cleanup deletes it.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.file.Files
import java.nio.file.Path

/** Endpoints on Unix domain sockets, each in a new temporary folder. */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  /**
   * Each call creates a new directory, so keys never share a folder; the socket file itself
   * appears only when open binds it.
   */
  override fun generateKey(): String = Files.createTempDirectory("ssh-agent").resolve("agent.sock").toString()

  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)
}

private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
  private val server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)

  override val isOpen: Boolean
    get() = server.isOpen

  // the JDK gives no peer process of a Unix domain socket
  override val requesterProcessInfo: SshRequesterProcessInfo = unknownRequesterProcess

  override fun open() {
    server.bind(UnixDomainSocketAddress.of(key))
  }

  override fun accept(): SshAgentIpc.Streams {
    val channel = server.accept()
    return SshAgentIpc.Streams(Channels.newInputStream(channel), Channels.newOutputStream(channel), channel)
  }

  override fun close() {
    server.close()
  }

  override fun cleanup() {
    val socket = Path.of(key)
    Files.deleteIfExists(socket)
    // deleteIfExists throws on a non-empty directory, so this step relies on the socket file being
    // removed first.
    socket.parent?.let { Files.deleteIfExists(it) }
  }
}
