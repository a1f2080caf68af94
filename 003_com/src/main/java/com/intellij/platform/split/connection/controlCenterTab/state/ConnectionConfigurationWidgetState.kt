/*
 * Stored settings state for the connection tab. It holds five duration entries, each a number plus
 * a unit, and three panel-expanded flags that start as true. The two ping delays start at zero
 * milliseconds. The three timeout entries take their starting milliseconds from the matching
 * ConnectionServices override's value at the moment the state object is created.
 */
package com.intellij.platform.split.connection.controlCenterTab.state

import com.intellij.openapi.components.BaseState
import com.intellij.platform.split.connection.services.overrides.ConnectionServices
import com.intellij.platform.split.connection.services.overrides.DurationOverride

/** The stored state of the internal connection tab: its five duration settings (the timeouts start at their overrides) and which panels are expanded. */
class ConnectionConfigurationWidgetState : BaseState() {
  val delayPingDirect: ConnectionConfigDurationStateProperty by property(ConnectionConfigDurationStateProperty())
  val delayPingUi: ConnectionConfigDurationStateProperty by property(ConnectionConfigDurationStateProperty())
  /**
   * The override's value is read when this state object is built, so a later change to the
   * override does not change this default.
   */
  val connectionIdleTimeout: ConnectionConfigDurationStateProperty by property(defaultOf(ConnectionServices.closeConnectionIfNoAliveTransportsTimeoutOverride()))
  val pingsInterval: ConnectionConfigDurationStateProperty by property(defaultOf(ConnectionServices.pingsIntervalOverride()))
  val transportLifetimeTerminationDelay: ConnectionConfigDurationStateProperty by property(defaultOf(ConnectionServices.closeTransportLifetimeTimeoutOverride()))
  var pingPanelExpanded: Boolean by property(true)
  var connectionStatePanelExpanded: Boolean by property(true)
  var connectionConfigPanelExpanded: Boolean by property(true)
}

/**
 * Whole milliseconds truncate, so an override of 1500.7 ms is stored as 1500, and the unit stays
 * at milliseconds.
 */
private fun defaultOf(override: DurationOverride) = ConnectionConfigDurationStateProperty(override.value.inWholeMilliseconds)
