package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.sessions
import com.intellij.platform.split.connection.channel.ChannelConnection
import com.intellij.platform.split.connection.transport.io.channel.ConnectedPacket
import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import com.jetbrains.rdserver.ports.PortDefaults
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.nio.channels.SocketChannel
import java.nio.file.Files

class UnattendedHostStarterTest {
  private val starter = UnattendedHostStarter()

  @Test
  fun `the host binds its server, prints the process id and the join link, accepts a client, and stops at the emptied property name`() = runBlocking<Unit> {
    val project = Files.createTempDirectory("project").toString()
    val out = ByteArrayOutputStream()
    val stdout = System.out
    System.setOut(PrintStream(out, true))
    val result = try {
      starter.processExternalCommandLine(listOf("unattendedHost", "-l", "127.0.0.1", project), null)
    }
    finally {
      System.setOut(stdout)
    }
    val printed = out.toString()
    assertTrue(printed.contains(ProcessHandle.current().pid().toString()), printed)
    val link = Regex("tcp://127\\.0\\.0\\.1:(\\d+)").find(printed)!!
    assertEquals(3, result.exitCode)
    assertTrue(result.message!!.contains("key can't be empty"), result.message)

    val before = application.sessions(ClientKind.REMOTE).toSet()
    val channel = SocketChannel.open(InetSocketAddress("127.0.0.1", link.groupValues[1].toInt()))
    val lifetime = LifetimeDefinition()
    try {
      val client = ChannelConnection(lifetime, "client", channel)
      client.startReading()
      assertTrue((client.receive() as ConnectedPacket).session)
      val session = waitFor { application.sessions(ClientKind.REMOTE).firstOrNull { it !in before } }
      channel.close()
      waitFor { session.takeIf { it !in application.sessions(ClientKind.REMOTE) } }
    }
    finally {
      lifetime.terminate()
    }
  }

  @Test
  fun `the join link of an IPv6 bind address reads back as its host and port`() {
    val manager = UnattendedModeManagerImpl()
    val details = manager.initUnattendedMode(InetAddress.getByName("::1"), PortDefaults)
    val link = URI(manager.remoteDevDirectLink()!!)
    assertEquals(InetAddress.getByName("::1"), InetAddress.getByName(link.host))
    assertEquals(details.address.second, link.port)
  }

  @Test
  fun `an unknown option gives the help and exit code 3`() = runBlocking {
    val result = starter.processExternalCommandLine(listOf("unattendedHost", "--no-such-option"), null)
    assertEquals(3, result.exitCode)
    assertTrue(result.message!!.contains("--port <port>"), result.message)
  }
}
