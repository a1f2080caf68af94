/*
 * Suspend function that takes one reverse port info per call and saves it through the persistent
 * manager.
 */
package com.jetbrains.rdserver.portForwarding.persist

internal class PerProjectReversePortForwardingPersistentComponentReloadPortsInternalAddPortsClosure :
    suspend (ReverseForwardedPortInfo) -> Unit {
    override suspend operator fun invoke(info: ReverseForwardedPortInfo) {
        // Saving is skipped whenever actionTimestamps() is non-null.
        if (PerProjectPortForwardingPersistentComponentBase.actionTimestamps() != null) return
        PortForwardingPersistentManager.getInstance().saveReversePort(info)
    }
}
