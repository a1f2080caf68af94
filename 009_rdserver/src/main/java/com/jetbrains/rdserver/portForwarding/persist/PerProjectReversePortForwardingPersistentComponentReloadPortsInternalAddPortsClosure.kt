package com.jetbrains.rdserver.portForwarding.persist

internal class PerProjectReversePortForwardingPersistentComponentReloadPortsInternalAddPortsClosure :
    suspend (ReverseForwardedPortInfo) -> Unit {
    override suspend operator fun invoke(info: ReverseForwardedPortInfo) {
        // Nothing is saved while no action timestamps are available
        PerProjectPortForwardingPersistentComponentBase.actionTimestamps() ?: return
        PortForwardingPersistentManager.getInstance().saveReversePort(info)
    }
}
