package com.jetbrains.rdserver.portForwarding.persist

internal class PerProjectReversePortForwardingPersistentComponentReloadPortsInternalRemovePortsClosure :
    suspend (ReverseForwardedPortInfo) -> Unit {
    override suspend operator fun invoke(info: ReverseForwardedPortInfo) {
        // Nothing is removed while no action timestamps are available
        PerProjectPortForwardingPersistentComponentBase.actionTimestamps() ?: return
        PortForwardingPersistentManager.getInstance().removeReversePort(info)
    }
}
