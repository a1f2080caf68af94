/*
 * Holds one shared set of saved reverse-forwarded ports for the whole application, read and
 * changed by the per-project components.
 */
package com.jetbrains.rdserver.portForwarding.persist

import com.intellij.openapi.components.service
import java.util.concurrent.CopyOnWriteArraySet

/** Keeps the saved reverse-forwarded ports (application service). */
class PortForwardingPersistentManager {
  /**
   * A CopyOnWriteArraySet lets a reader iterate a snapshot while another thread adds or removes,
   * and an equal entry is held once.
   */
  val reversePorts: MutableSet<ReverseForwardedPortInfo> = CopyOnWriteArraySet()

  fun saveReversePort(info: ReverseForwardedPortInfo) {
    reversePorts.add(info)
  }

  fun removeReversePort(info: ReverseForwardedPortInfo) {
    reversePorts.remove(info)
  }

  companion object {
    fun getInstance(): PortForwardingPersistentManager = service()
  }
}
