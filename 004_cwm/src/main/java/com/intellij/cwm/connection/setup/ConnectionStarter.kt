/*
 * Binds a connection factory to a fixed lifetime definition, so callers can open an endpoint
 * without having to supply the lifetime themselves.
 */
package com.intellij.cwm.connection.setup

import com.intellij.platform.split.connection.core.transport.endpoint.ConnectionEndpoint
import com.intellij.platform.split.connection.client.transport.endpoint.ConnectionFactory
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

internal class ConnectionStarter(
  private val connection: ConnectionFactory,
  private val lifetimeDefinition: LifetimeDefinition,
) {
  /**
   * Suspends until the factory's connect returns the endpoint.
   */
  suspend fun start(): ConnectionEndpoint = connection.connect(lifetimeDefinition)
}
