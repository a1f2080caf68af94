/*
 * Builds the action registry that a remote client keeps. On construction it launches
 * registerExtensionCreated with itself and the session's async actions model, bound to the service
 * lifetime. sendActionRegistry fires one batch of registrations. It then attaches a change
 * listener to every action it found, and each listener is removed when the service lifetime ends.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.protocol

/** Sends a remote client the registry of the host's actions, and each action again when its presentation changes. */
class BackendActionsRegistrationHost(session: ClientAppSession) : LifetimedService() {
  /**
   * Public so that BackendAsyncActionHost converts through this same instance, and both hosts give
   * one action the same id.
   */
  val converter: BackendActionConverter = BackendActionConverter(session)
  /**
   * These registrations list each group's children by id.
   */
  private val options = BackendActionConverter.Options(withChildren = true)

  init {
    val model = session.protocol.asyncActionsModel
    serviceLifetime.launch { registerExtensionCreated(this@BackendActionsRegistrationHost, model) }
  }

  suspend fun sendActionRegistry(model: AsyncActionsModel) {
    // An empty prefix matches every registered id; ids whose action is gone are dropped.
    val actions = ActionManager.getInstance().let { manager -> manager.getActionIdList("").mapNotNull(manager::getAction) }
    // createModel gives null for frontend-only actions, so they are left out of the batch, though
    // they still get a listener below.
    fireActionRegistrations(model, actions.mapNotNull { converter.createModel(it, options) })
    for (action in actions) {
      val listener = ActionChangeListener(this, action, options, model)
      action.templatePresentation.addPropertyChangeListener(listener)
      serviceLifetime.onTermination { action.templatePresentation.removePropertyChangeListener(listener) }
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendActionsRegistrationHost = session.getService(BackendActionsRegistrationHost::class.java)
  }
}
