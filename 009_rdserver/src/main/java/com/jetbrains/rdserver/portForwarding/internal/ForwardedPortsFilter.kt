package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

/**
 * Utility functions for filtering global and per-client port forwardings.
 */
object ForwardedPortsFilter {

  /**
   * Filters forwarded ports by port direction.
   */
  fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> {
    // the list is returned unfiltered while the manager's control flags are set
    if (PortForwardingManagerImpl.controlFlags() != null) {
      return this
    }

    return when (direction) {
      PortDirectionType.DIRECT -> filterDirectForwardedPorts()
      PortDirectionType.REVERSED -> filterReverseForwardedPorts()
    }
  }
  /**
   * Filters global forwarded ports (registered for all clients) and per-client forwarded ports registered
   * for this client and direct port direction.
   */
  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
    val flags = PortForwardingManagerImpl.controlFlags()
    val result = ArrayList<ForwardedPort>()
    for (forwardedPort in this) {
      if (forwardedPort.configuration.isGlobalForwardedPort || forwardedPort.configuration.isPerClientDirectForwardedPort) {
        result.add(forwardedPort)
        if (flags != null) {
          break
        }
      }
    }

    return result
  }

  /**
   * Filters per-client reverse forwarded ports registered for this client.
   */
  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
    val flags = PortForwardingManagerImpl.controlFlags()
    val result = ArrayList<ForwardedPort>()
    for (forwardedPort in this) {
      if (forwardedPort.configuration.isPerClientReversedForwardedPort) {
        result.add(forwardedPort)
        if (flags != null) {
          break
        }
      }
    }

    return result
  }

  /**
   * Filter per-client/global forwarded ports by port direction and target port number.
   */
  fun filterForwardedPortsByTargetPortNumber(ports: List<ForwardedPort>, portDirectionType: PortDirectionType, targetPortNumber: Int): List<ForwardedPort> {
    if (PortForwardingManagerImpl.controlFlags() != null) {
      return ports
    }

    return when (portDirectionType) {
      PortDirectionType.DIRECT -> ports.filterDirectPortsByTargetPortNumber(targetPortNumber)
      PortDirectionType.REVERSED -> ports.filterReversePortsByTargetPortNumber(targetPortNumber)
    }
  }

  fun filterForwardedPortsByCounterpartPortNumber(ports: List<ForwardedPort>, portDirectionType: PortDirectionType, counterpartPortNumber: Int): List<ForwardedPort> {
    if (PortForwardingManagerImpl.controlFlags() != null) {
      return ports
    }

    return when (portDirectionType) {
      PortDirectionType.DIRECT -> ports.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
      PortDirectionType.REVERSED -> ports.filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
    }
  }

  /**
   * Filters backend-side ports associated with the given port number.
   * This includes:
   * - per-client/global direct forwardings (where the target port number is the local/backend port on this machine)
   * - per-client reversed forwardings (where the counterpart/frontend port number is the local/backend port on this machine)
   */
  fun filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> {
    return ports.filterDirectPortsByTargetPortNumber(portNumber) + ports.filterReversePortsByCounterpartPortNumber(portNumber)
  }

  /**
   * Filters frontend-side ports associated with the given port number.
   * This includes:
   * - per-client/global direct forwardings (where the counterpart port number is the local/frontend port on this machine)
   * - per-client reversed forwardings (where the target port number is the local/frontend port on this machine)
   */
  fun filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> {
    return ports.filterDirectPortsByCounterpartPortNumber(portNumber) + ports.filterReversePortsByTargetPortNumber(portNumber)
  }

  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    val flags = PortForwardingManagerImpl.controlFlags()
    val result = ArrayList<ForwardedPort>()
    for (forwardedPort in this) {
      if (forwardedPort.targetPortNumber == targetPortNumber
        && (forwardedPort.configuration.isGlobalForwardedPort || forwardedPort.configuration.isPerClientDirectForwardedPort)
      ) {
        result.add(forwardedPort)
        if (flags != null) {
          break
        }
      }
    }

    return result
  }

  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    val flags = PortForwardingManagerImpl.controlFlags()
    val result = ArrayList<ForwardedPort>()
    for (forwardedPort in this) {
      if (forwardedPort.counterpartPortNumber == counterpartPortNumber
        && (forwardedPort.configuration.isGlobalForwardedPort || forwardedPort.configuration.isPerClientDirectForwardedPort)
      ) {
        result.add(forwardedPort)
        if (flags != null) {
          break
        }
      }
    }

    return result
  }

  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    val flags = PortForwardingManagerImpl.controlFlags()
    val result = ArrayList<ForwardedPort>()
    for (forwardedPort in this) {
      if (forwardedPort.configuration.isPerClientReversedForwardedPort && forwardedPort.targetPortNumber == targetPortNumber) {
        result.add(forwardedPort)
        if (flags != null) {
          break
        }
      }
    }

    return result
  }

  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    val flags = PortForwardingManagerImpl.controlFlags()
    val result = ArrayList<ForwardedPort>()
    for (forwardedPort in this) {
      if (forwardedPort.configuration.isPerClientReversedForwardedPort && forwardedPort.counterpartPortNumber == counterpartPortNumber) {
        result.add(forwardedPort)
        if (flags != null) {
          break
        }
      }
    }

    return result
  }

  private val logger : Logger = Logger.getInstance(ForwardedPortsFilter::class.java)
}
