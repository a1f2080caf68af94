/*
 * Mirrors the project's status bar widgets into a client session's protocol model. At construction
 * it creates a widget from every registered factory and converts each one. A text or icon
 * presentation gets a model that is added to the session's widget list, plus a coroutine in the
 * service's lifetime that keeps the model current. Other presentations are skipped.
 */
package com.jetbrains.rdserver.status

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.IconWidgetPresentation
import com.intellij.openapi.wm.StatusBarWidget
import com.intellij.openapi.wm.StatusBarWidgetFactory
import com.intellij.openapi.wm.TextWidgetPresentation
import com.jetbrains.rd.ide.model.IconWidgetPresentationModel
import com.jetbrains.rd.ide.model.PredefinedWidgetModel
import com.jetbrains.rd.ide.model.TextWidgetPresentationModel
import com.jetbrains.rd.ide.model.statusBarModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

/** Mirrors the project's status bar widgets on a remote client: each text or icon as it changes. */
class BackendStatusBarHost(private val session: ClientProjectSession) : LifetimedService() {
  init {
    StatusBarWidgetFactory.EP_NAME.extensionList.forEach { toProtocol(it.createWidget(session.project)) }
  }

  fun toProtocol(widget: StatusBarWidget) {
    when (val presentation = widget.getPresentation()) {
      is TextWidgetPresentation -> {
        val model = TextWidgetPresentationModel()
        val widgetModel = add(widget, model)
        serviceLifetime.launch(action = BackendStatusBarHostToProtocolClosure2(presentation, model, widgetModel))
      }
      is IconWidgetPresentation -> {
        val model = IconWidgetPresentationModel()
        val widgetModel = add(widget, model)
        serviceLifetime.launch {
          // distinctUntilChanged drops repeats of the same icon; collectLatest cancels an update
          // still running once a newer icon arrives.
          presentation.icon().distinctUntilChanged().collectLatest { icon ->
            withContext(Dispatchers.EDT, BackendStatusBarHostToProtocolClosure3x1x1(model, icon, widgetModel))
          }
        }
      }
      else -> Unit
    }
  }

  /**
   * Adds the model under the widget's ID to the session's list. Both branches call this before
   * launching their update coroutine, so the client has the widget entry before any value arrives.
   */
  private fun add(widget: StatusBarWidget, model: com.jetbrains.rd.ide.model.WidgetPresentationModel) =
    PredefinedWidgetModel(widget.ID(), model).also { session.protocolModel.statusBarModel.widgets.add(it) }
}
