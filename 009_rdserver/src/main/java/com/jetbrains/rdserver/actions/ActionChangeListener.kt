/*
 * Listens for property changes on one action and, on the EDT, rebuilds its registration model
 * through the host's converter with the stored options, then fires it on registerActions as a
 * single-element list.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.runInEdt
import com.jetbrains.rd.ide.model.AsyncActionsModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

internal class ActionChangeListener(
  private val host: BackendActionsRegistrationHost,
  private val action: AnAction,
  private val options: BackendActionConverter.Options,
  private val actionsModel: AsyncActionsModel
) : PropertyChangeListener {

  // Re-registers the action with its current state whenever any of its properties changes
  override fun propertyChange(evt: PropertyChangeEvent) {
    runInEdt {
      // If the converter returns null for this action, nothing is fired.
      host.converter.createModel(action, options)?.let { model ->
        actionsModel.registerActions.fire(arrayListOf(model))
      }
    }
  }
}
