package com.jetbrains.rdserver.portForwarding.persist

/** Base of the per-project components that keep forwarded ports saved. */
abstract class PerProjectPortForwardingPersistentComponentBase {
  companion object {
    // Obfuscator guard: null in normal operation
    fun actionTimestamps(): IntArray? = null
  }
}
