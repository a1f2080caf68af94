package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/**
 * A row of the port-forwarding tab: the port's name and description, its status, its local side (a port number, or the
 * URL of an exposed port) and remote port number as text, and the port itself.
 */
internal class ForwardedPortUiData(
  val nameProperty: IProperty<String>?,
  val descriptionProperty: IProperty<String>?,
  val statusProperty: StatusUiData?,
  val localPortValueProperty: IProperty<String>?,
  val remotePortValueProperty: IProperty<String>,
  val forwardedPortProperty: IProperty<ForwardedPort?>,
) {
  /** The status column: the port's icon and the state of its server socket. */
  class StatusUiData(val icon: IProperty<Icon?>?, val state: IProperty<ServerSocketPortState?>)

  val tooltipProperty: IProperty<String?> = Property(null)
  val isReadOnlyProperty: IProperty<Boolean> = Property(false)

  val name: String?
    get() = nameProperty?.value

  /** Shows [state] in the status column; a failed bind is explained in the tooltip. */
  fun updateStateDependentData(state: ServerSocketPortState) {
    statusProperty?.state?.set(state)
    tooltipProperty.set((state as? ServerSocketPortState.BindFailed)?.reason)
  }
}
