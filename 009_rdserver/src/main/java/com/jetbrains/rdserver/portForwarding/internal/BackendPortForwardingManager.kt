/*
 * Creates forwarded ports on the host and turns forwarding on when it is constructed.
 * tryCreatePort runs on the EDT and picks the base class's reverse or direct creation method based
 * on the configuration.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.application.EDT
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The host's port-forwarding service (application service): forwarding is on while it lives. */
internal class BackendPortForwardingManager : PortForwardingManagerImpl() {
  init {
    // Set in the constructor, so forwarding is on from the moment the service exists.
    portForwardingEnabled.set(true)
  }

  override suspend fun tryCreatePort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String>,
  ): PortForwardingResult = withContext(Dispatchers.EDT) {
    // A per-client reversed configuration takes the reverse path; every other configuration goes
    // to createDirectPort.
    if (configuration.isPerClientReversedForwardedPort) createReversePort(portNumber, configuration, presentation, labels)
    else createDirectPort(portNumber, configuration, presentation, labels)
  }
}
