/*
 * Handles extension creation by having the host send its action registry through the given model.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionsModel

internal suspend fun registerExtensionCreated(host: BackendActionsRegistrationHost, model: AsyncActionsModel) {
  host.sendActionRegistry(model)
}
