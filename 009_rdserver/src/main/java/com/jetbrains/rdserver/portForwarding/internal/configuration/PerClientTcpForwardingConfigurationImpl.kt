package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientTcpForwardingConfiguration

/** The port number that a per-client forwarding prefers on the other side. */
data class PortAttributes(val preferredPortNumber: Int)

/** A host port forwarded to one client, opened there on the preferred port. */
class PerClientTcpForwardingConfigurationImpl(val attributes: PortAttributes) : PerClientTcpForwardingConfiguration()
