// Stand-in for the IDE host: com.jetbrains.rd.platform.codeWithMe.portForwarding, plain, called members only.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import javax.swing.Icon

/** A port forwarded between the host and a client: its number on this side and on the other, how, and its labels. */
interface ForwardedPort {
  val targetPortNumber: Int
  val counterpartPortNumber: Int?
  val configuration: PortConfiguration
  val labels: Set<String>
}

/** Which way a port is forwarded: a host port opened on the client, or a client port opened on the host. */
enum class PortDirectionType { DIRECT, REVERSED }

/** How a port is forwarded. */
abstract class PortConfiguration {
  /** The port is reached through a URL. */
  class UrlExposure(val exposedUrl: String) : PortConfiguration()

  /** A TCP port forwarded the given way; this form is for every client. */
  open class TcpForwarding(val type: PortDirectionType) : PortConfiguration()
}

/** A host port forwarded to one client. */
abstract class PerClientTcpForwardingConfiguration : PortConfiguration.TcpForwarding(PortDirectionType.DIRECT)

/** A client port forwarded to the host for one client. */
abstract class PerClientTcpReversedForwardingConfiguration : PortConfiguration.TcpForwarding(PortDirectionType.REVERSED)

val PortConfiguration.isGlobalForwardedPort: Boolean
  get() = this is PortConfiguration.TcpForwarding && !isPerClientDirectForwardedPort && !isPerClientReversedForwardedPort

val PortConfiguration.isPerClientDirectForwardedPort: Boolean
  get() = this is PerClientTcpForwardingConfiguration

val PortConfiguration.isPerClientReversedForwardedPort: Boolean
  get() = this is PerClientTcpReversedForwardingConfiguration

val PortConfiguration.isExposedPort: Boolean
  get() = this is PortConfiguration.UrlExposure

/** How a port is shown to the user. */
class PortPresentation(val name: String? = null)

/** The outcome of a request to forward a port. */
sealed class PortForwardingResult {
  class Success(val port: ForwardedPort) : PortForwardingResult()

  abstract class Error(val message: String) : PortForwardingResult()

  class PortAlreadyForwarded(portNumber: Int) : Error("Port $portNumber is already forwarded")

  class PortOutOfValidRange(portNumber: Int, range: IntRange) : Error("Port $portNumber is out of the valid range $range")

  class CyclicForwardingError(portNumber: Int) : Error("Forwarding port $portNumber would make a cycle")

  class DeclinedByUsers(portNumber: Int) : Error("Forwarding port $portNumber was declined")
}

class PortAlreadyForwardedException(message: String, val originPort: ForwardedPort) : Exception(message)

/** Forwards ports between the host and its clients. */
interface PortForwardingManager {
  fun isPortForwardingEnabled(): Boolean

  /** Forwards [portNumber] as [configuration] tells: validated, and for a reverse port confirmed by the controller. */
  suspend fun tryCreatePort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet(),
  ): PortForwardingResult

  fun removePort(port: ForwardedPort): Boolean

  fun getPorts(label: String): List<ForwardedPort>

  fun getPorts(): List<ForwardedPort>

  @Deprecated("Please use getPorts() method instead.")
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>
}

/** A port that the host suggests the client forwards. */
interface Suggestion {
  fun getSuggestedHostPort(): Int
}

/** Told of the changes of the ports forwarded for a client's session. */
interface PerClientPortListener {
  fun portAdded(session: ClientAppSession, port: ForwardedPort)

  fun portRemoved(session: ClientAppSession, port: ForwardedPort)

  fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?)

  fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?)

  fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?)

  fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?)

  fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?)

  fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String)

  fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState)
}

object PortForwardingDataKeys {
  @JvmField
  val SUGGESTION: com.intellij.openapi.actionSystem.DataKey<Suggestion> = com.intellij.openapi.actionSystem.DataKey.create("PortForwarding.Suggestion")
}
