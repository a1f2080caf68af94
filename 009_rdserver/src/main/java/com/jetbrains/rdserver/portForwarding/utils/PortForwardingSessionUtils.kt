package com.jetbrains.rdserver.portForwarding.utils

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The port-forwarding suggestions made to the clients, by id. */
object PortForwardingSessionUtils {
  private val sessions = ConcurrentHashMap<UUID, SuggestionHolder>()

  fun getSessionsMap(): MutableMap<UUID, SuggestionHolder> = sessions
}
