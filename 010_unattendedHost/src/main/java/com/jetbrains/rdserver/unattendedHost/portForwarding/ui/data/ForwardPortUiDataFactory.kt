package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

internal object ForwardPortUiDataFactory {
  /** The row of a port forwarded outside the tab: its numbers, or the URL of an exposed port, as text. */
  @Suppress("UNUSED_PARAMETER")
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData = ForwardedPortUiData(
    nameProperty = Property(""),
    descriptionProperty = Property(""),
    statusProperty = ForwardedPortUiData.StatusUiData(Property(null), Property(null)),
    localPortValueProperty = Property((port.configuration as? PortConfiguration.UrlExposure)?.exposedUrl ?: port.counterpartPortNumber?.toString() ?: ""),
    remotePortValueProperty = Property(port.targetPortNumber.toString()),
    forwardedPortProperty = Property(port),
  )
}
