/*
 * Checks the port forwarding manager: direct forwarding of a loopback server's port, reverse
 * forwarding that the controller must confirm and that is persisted, and finding the process
 * listening on a port. The manager is an application service, so its ports outlive each test
 * unless removed.
 */
package com.jetbrains.rdserver.portForwarding

import com.intellij.openapi.client.ClientType
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PortAttributes
import com.jetbrains.rdserver.portForwarding.persist.PortForwardingPersistentManager
import com.jetbrains.rdserver.portForwarding.persist.ReverseForwardedPortInfo
import com.jetbrains.rdserver.portForwarding.utils.LsofInfoUtil
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.session2.ProcessCommandLineFetcher
import com.jetbrains.rdserver.waitFor
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PortForwardingTest {
  /**
   * Each test removes the ports it made, because the same manager serves every test.
   */
  private val manager = service<PortForwardingManager>()
  private val direct = PortConfiguration.TcpForwarding(PortDirectionType.DIRECT)

  @Test
  fun `a loopback server's port is forwarded and listed, the same port again or one out of range is refused`() = runBlocking<Unit> {
    // Port 0 lets the OS pick a free port, with a backlog of 1, on loopback only.
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
      val result = manager.tryCreatePort(server.localPort, direct, PortPresentation("server"))
      val port = assertInstanceOf(PortForwardingResult.Success::class.java, result).port
      assertEquals(listOf(port), manager.getPorts())
      // Forwarding a port already forwarded is refused, whatever the presentation.
      assertInstanceOf(PortForwardingResult.PortAlreadyForwarded::class.java, manager.tryCreatePort(server.localPort, direct, PortPresentation()))
      // 70000 is above 65535, the largest TCP port.
      assertInstanceOf(PortForwardingResult.PortOutOfValidRange::class.java, manager.tryCreatePort(70000, direct, PortPresentation()))
      // removePort returns true for a port it held, and the list is empty again.
      assertTrue(manager.removePort(port))
      assertEquals(emptyList<Any>(), manager.getPorts())
    }
  }

  @Test
  fun `a reverse port needs the controller's confirmation and stays saved until it is removed`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime, ClientType.CONTROLLER)
    // The controller's handler approves only 7001, the first argument of tryCreatePort below, so
    // 7002 is declined by users.
    session.appSession.protocol.portForwardingModel.askReverseForwardingConfirmation.set { _, port -> RdTask<Boolean>().apply { set(port == 7001) } }
    session.loadServices()
    val declined = manager.tryCreatePort(7002, PerClientTcpReversedForwardingConfigurationImpl(PortAttributes(7003)), PortPresentation())
    assertInstanceOf(PortForwardingResult.DeclinedByUsers::class.java, declined)
    val result = manager.tryCreatePort(7001, PerClientTcpReversedForwardingConfigurationImpl(PortAttributes(7004)), PortPresentation())
    val port = assertInstanceOf(PortForwardingResult.Success::class.java, result).port
    // The saved entry pairs the requested port 7001 with 7004 from its PortAttributes. It is
    // awaited, then awaited to disappear after removal.
    val saved = PortForwardingPersistentManager.getInstance().reversePorts
    waitFor { saved.takeIf { ReverseForwardedPortInfo(7001, 7004) in it } }
    manager.removePort(port)
    waitFor { saved.takeIf { it.isEmpty() } }
    lifetime.terminate()
  }

  @Test
  fun `the process listening on a port is found, with its command line`() = runBlocking<Unit> {
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
      val pid = ProcessHandle.current().pid()
      // Only this JVM listens on the new socket, so the list must be exactly the current process
      // id.
      assertEquals(listOf(pid), LsofInfoUtil.getPidsUsingPort(server.localPort))
      // The command line of the JVM running the tests must contain "java".
      assertTrue(ProcessCommandLineFetcher(pid.toInt()).fetch().contains("java"))
    }
  }
}
