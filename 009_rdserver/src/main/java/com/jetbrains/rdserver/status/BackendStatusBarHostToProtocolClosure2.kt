/*
 * Watches a text widget's text flow and copies each distinct value into the protocol's text
 * presentation model. It then fires the widget model's updated signal so that listeners see the
 * change.
 */
package com.jetbrains.rdserver.status

import com.intellij.openapi.application.EDT
import com.intellij.openapi.wm.TextWidgetPresentation
import com.intellij.openapi.wm.WidgetPresentation
import com.jetbrains.rd.ide.model.PredefinedWidgetModel
import com.jetbrains.rd.ide.model.TextWidgetPresentationModel
import com.jetbrains.rd.ide.model.WidgetPresentationModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

internal class BackendStatusBarHostToProtocolClosure2(
    private val presentation: WidgetPresentation,
    private val presentationModel: WidgetPresentationModel,
    private val widgetModel: PredefinedWidgetModel,
) : suspend (CoroutineScope) -> Unit {
    // Mirrors every distinct text of the widget into the protocol model on the EDT
    override suspend fun invoke(scope: CoroutineScope) = (presentation as TextWidgetPresentation)
        .text()
        .distinctUntilChanged()
        .collectLatest {
            // collectLatest cancels this block when newer text arrives before it finishes, so only
            // the latest value is applied. A null text is stored as an empty string.
            withContext(Dispatchers.EDT) {
                (presentationModel as TextWidgetPresentationModel).text.set(it ?: "")
                widgetModel.updated.fire(Unit)
            }
        }
}
