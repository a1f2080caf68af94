package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientTcpReversedForwardingConfiguration

/** A client port forwarded to the host, opened here on the preferred port. */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PortAttributes) : PerClientTcpReversedForwardingConfiguration()
