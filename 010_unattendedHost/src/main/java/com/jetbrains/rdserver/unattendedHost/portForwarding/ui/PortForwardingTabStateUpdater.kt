/*
 * Keeps the port forwarding tab's UI model in step with per-client port events. Every callback
 * first drops non-user TCP ports, then finds the matching row through
 * findForwardedPortUiDataForPort and writes the event's new value into that row's properties.
 * portAdded builds rows with ForwardPortUiDataFactory, bound to the updater's lifetime, and
 * portRemoved deletes them from the shared state. Each lookup searches only one of three lists in
 * state, chosen by the port's configuration kind, so an event reaches a row only if that row sits
 * in the matching list.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * The lifetime passed here is handed to every row this updater creates, and state is the shared
 * tab model that the callbacks read and change.
 */
internal class PortForwardingTabStateUpdater(
    private val lifetime: Lifetime,
    private val state: PortForwardingTabState,
) : PerClientPortListener {
    override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        // While the state is saving, added ports get no row. The check below keeps a second row
        // from being created for a port that already has one.
        if (state.isSaving) return
        if (findForwardedPortUiDataForPort(port) != null) {
            return
        }

        val forwardedPortUiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
        state.addForwardedPort(forwardedPortUiData)
    }

    override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val uiData = findForwardedPortUiDataForPort(port)
        // A removal for a port that has no row only logs and changes nothing.
        if (uiData == null) {
            logger.info("Attempt to delete unexpected port")
            return
        }
        state.removeForwardedPort(uiData)
    }

    override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val uiData = findForwardedPortUiDataForPort(port) ?: return
        val nameProperty = uiData.nameProperty ?: return
        // A null new name clears the field to an empty string rather than leaving the old name.
        nameProperty.set(newName ?: "")
    }

    override fun descriptionChanged(
        session: ClientAppSession,
        port: ForwardedPort,
        oldDescription: String?,
        newDescription: String?
    ) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val uiData = findForwardedPortUiDataForPort(port) ?: return
        val descriptionProperty = uiData.descriptionProperty ?: return
        descriptionProperty.set(newDescription ?: "")
    }

    override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        // A null new icon leaves the current icon as it is instead of clearing it.
        if (newIcon == null) return

        val uiData = findForwardedPortUiDataForPort(port) ?: return
        val statusProperty = uiData.statusProperty ?: return
        val icon = statusProperty.icon ?: return
        icon.set(newIcon)
    }

    override fun tooltipChanged(
        session: ClientAppSession,
        port: ForwardedPort,
        oldTooltip: String?,
        newTooltip: String?
    ) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val uiData = findForwardedPortUiDataForPort(port) ?: return
        val tooltipProperty = uiData.tooltipProperty ?: return
        // Unlike the name and description, a null tooltip is passed through as null.
        tooltipProperty.set(newTooltip)
    }

    override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val uiData = findForwardedPortUiDataForPort(port)
        if (uiData == null) {
            logger.info("Attempt to update unexpected port")
            return
        }
        // The read-only reason replaces the current tooltip, and a null reason clears it.
        uiData.isReadOnlyProperty.set(true)
        uiData.tooltipProperty.set(reason)
    }

    override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val uiData = findForwardedPortUiDataForPort(port) ?: return
        val urlProperty = uiData.localPortValueProperty ?: return
        // The exposed URL is stored in the row's local port value field.
        urlProperty.set(newUrl)
    }

    override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val uiData = findForwardedPortUiDataForPort(port) ?: return
        // The row itself recomputes every field that depends on the socket state.
        uiData.updateStateDependentData(newState)
    }

    private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
        // Reverse forwarding is checked before exposure, so a configuration that is both goes to
        // the reverse list.
        val forwardedPortPropertyList = when {
            port.configuration.isPerClientReversedForwardedPort -> state.reverseForwardPorts
            port.configuration.isExposedPort -> state.exposedPorts
            else -> state.directForwardPorts
        }

        // A row matches if its forwarded port has the same target number, or if its remote port
        // text parses to that number. For example, a row with no forwarded port and remote text
        // "8080" matches target 8080, while non-numeric text never matches. The first match wins.
        return forwardedPortPropertyList.firstOrNull {
            it.forwardedPortProperty.value?.targetPortNumber?.equals(port.targetPortNumber) == true ||
                it.remotePortValueProperty.value.toIntOrNull() == port.targetPortNumber
        }
            .also { logger.info("Find forwarded port ${it?.name} for ${it?.forwardedPortProperty?.value}") }
    }

    companion object {
        /**
         * A single logger is shared by all instances.
         */
        private val logger = Logger.getInstance(Companion::class.java)
    }
}
