/*
 * Keeps the application's saved reverse-forwarded ports in step with one client's project session.
 * For as long as the session lives, it listens to the port forwarding manager's list of forwarded
 * ports. An added per-client reversed port becomes a ReverseForwardedPortInfo and goes to
 * persistPortInternal. Any removal launches reloadPortsInternal, which compares the ports
 * forwarded now with those held by PortForwardingPersistentManager.
 */
package com.jetbrains.rdserver.portForwarding.persist

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.portForwarding.internal.PortForwardingManagerImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Keeps the reverse-forwarded ports saved while a client works on the project (per-client project service): a port
 * that is added is saved, and after a removal the saved ports are reloaded from the ports forwarded now.
 */
internal class PerProjectReversePortForwardingPersistentComponent(session: ClientProjectSession) :
  PerProjectPortForwardingPersistentComponentBase() {
  /**
   * Ends when the session is disposed; it bounds the subscription below and every coroutine this
   * component launches.
   */
  private val lifetime = session.disposeLifetime
  /**
   * The registered PortForwardingManager must be this implementation, otherwise the cast throws
   * while the component is created.
   */
  private val manager = service<PortForwardingManager>() as PortForwardingManagerImpl

  init {
    // A removal reconciles the whole saved set rather than mapping the removed port, and it is
    // launched in a coroutine because reloadPortsInternal suspends.
    manager.forwardedPorts.advise(lifetime) { event ->
      when (event) {
        is ViewableList.Event.Add -> toInfo(event.value)?.let(::persistPortInternal)
        is ViewableList.Event.Remove -> lifetime.coroutineScope.launch { reloadPortsInternal() }
      }
    }
  }

  /**
   * Ports of other configurations give null and are skipped; with no counterpart the host port
   * falls back to the target, so target 3000 and no counterpart give (3000, 3000).
   */
  private fun toInfo(port: ForwardedPort): ReverseForwardedPortInfo? =
    if (port.configuration.isPerClientReversedForwardedPort) ReverseForwardedPortInfo(port.targetPortNumber, port.counterpartPortNumber ?: port.targetPortNumber)
    else null

  /**
   * The returned Job runs in the session lifetime's coroutine scope.
   */
  fun persistPortInternal(portInfo: ReverseForwardedPortInfo): Job =
    lifetime.coroutineScope.launch(block = PerProjectReversePortForwardingPersistentComponentPersistPortInternalClosure2(portInfo))

  suspend fun reloadPortsInternal() {
    // Both sets hold data-class values, so entries match by their two port numbers.
    val current = manager.forwardedPorts.mapNotNull(::toInfo).toSet()
    val saved = PortForwardingPersistentManager.getInstance().reversePorts.toSet()
    // Example: current {(8080, 8080), (9000, 9001)} and saved {(8080, 8080), (3000, 3000)} send
    // (9000, 9001) to addPorts and (3000, 3000) to removePorts, and leave (8080, 8080) alone.
    val addPorts = PerProjectReversePortForwardingPersistentComponentReloadPortsInternalAddPortsClosure()
    val removePorts = PerProjectReversePortForwardingPersistentComponentReloadPortsInternalRemovePortsClosure()
    (current - saved).forEach { addPorts(it) }
    (saved - current).forEach { removePorts(it) }
  }
}
