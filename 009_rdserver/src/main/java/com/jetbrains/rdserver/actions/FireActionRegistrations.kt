/*
 * Fires all given registration models together as one event on registerActions, even when the list
 * is empty.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel

internal fun fireActionRegistrations(actionsModel: AsyncActionsModel, models: List<ActionRegistrationModel>) {
  actionsModel.registerActions.fire(models)
}
