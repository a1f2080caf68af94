package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic

/** Told when ssh agent forwarding is turned on or off. */
fun interface SshAgentForwardingSettingsListener {
  fun forwardingEnabledChanged(enabled: Boolean)

  companion object {
    @JvmField
    val TOPIC: Topic<SshAgentForwardingSettingsListener> = Topic("ssh agent forwarding settings", SshAgentForwardingSettingsListener::class.java)
  }
}
