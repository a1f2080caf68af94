/*
 * Suspend function object that saves its captured reverse port info through the shared persistent
 * manager when called.
 */
package com.jetbrains.rdserver.portForwarding.persist

import kotlinx.coroutines.CoroutineScope

internal class PerProjectReversePortForwardingPersistentComponentPersistPortInternalClosure2(
    private val portInfo: ReverseForwardedPortInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // A non-null actionTimestamps() result returns early, so nothing is saved.
        if (PerProjectPortForwardingPersistentComponentBase.actionTimestamps() != null) return
        PortForwardingPersistentManager.getInstance().saveReversePort(portInfo)
    }
}
