package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.waitFor
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class SshAgentForwarderTest {
  @Test
  fun `an ssh client's identity and sign requests on the host's agent socket get the client's answers`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime).appSession
    val model = session.protocol.sshAgentProxyModel
    model.requestIdentities.set { _, _ -> RdTask<List<SshIdentity>>().apply { set(listOf(SshIdentity(byteArrayOf(1, 2), "key".toByteArray()))) } }
    model.signRequest.set { _, request -> RdTask<SignRequestResult>().apply { set(SuccessSignRequestResult(request.data.reversedArray())) } }
    session.loadServices()
    model.enabled.set(true)
    val forwarder = waitFor { session.getService(BackendSshAgentProxyHost::class.java).forwarder }

    waitFor { runCatching { SocketChannel.open(UnixDomainSocketAddress.of(forwarder.ipcKey)) }.getOrNull() }.use { channel ->
      val output = DataOutputStream(Channels.newOutputStream(channel))
      val input = DataInputStream(Channels.newInputStream(channel))
      output.writeInt(1)
      output.writeByte(11)
      input.readInt()
      assertEquals(12, input.readByte().toInt())
      assertEquals(1, input.readInt())
      assertArrayEquals(byteArrayOf(1, 2), input.readNBytes(input.readInt()))
      assertEquals("key", String(input.readNBytes(input.readInt())))

      output.writeInt(1 + 4 + 2 + 4 + 3 + 4)
      output.writeByte(13)
      output.writeInt(2)
      output.write(byteArrayOf(1, 2))
      output.writeInt(3)
      output.write(byteArrayOf(7, 8, 9))
      output.writeInt(0)
      input.readInt()
      assertEquals(14, input.readByte().toInt())
      assertArrayEquals(byteArrayOf(9, 8, 7), input.readNBytes(input.readInt()))
    }
    session.dispose()
    forwarder.waitFor(5000)
    assertFalse(Files.exists(Path.of(forwarder.ipcKey)))
    lifetime.terminate()
  }

  @Test
  fun `an agent socket that cannot be opened fails the start`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val clientAgent = object : SshAgentConnection {
      override fun requestIdentities(request: RequestIdentitiesArg): List<SshIdentity> = emptyList()
      override fun sign(request: SignRequestArg): SignRequestResult = error("not asked")
    }
    val key = Files.createTempDirectory("agent").resolve("missing/agent.sock").toString()
    assertThrows<IOException> { withTimeout(5000) { SshAgentForwarder(lifetime, clientAgent, key).start() } }
    lifetime.terminate()
  }
}
