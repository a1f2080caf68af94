/*
 * Sets the protocol's icon presentation model to the model form of the given icon, or to null when
 * there is no icon. It then fires the widget's updated signal.
 */
package com.jetbrains.rdserver.status

import com.jetbrains.rd.ide.model.IconWidgetPresentationModel
import com.jetbrains.rd.ide.model.PredefinedWidgetModel
import com.jetbrains.rd.ide.model.WidgetPresentationModel
import com.jetbrains.rd.ui.icons.toModel
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

internal class BackendStatusBarHostToProtocolClosure3x1x1(
    private val presentationModel: WidgetPresentationModel,
    private val icon: Icon?,
    private val widgetModel: PredefinedWidgetModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (presentationModel as IconWidgetPresentationModel).icon.set(icon?.toModel())
        // This fires after the set, so listeners read the new icon.
        widgetModel.updated.fire(Unit)
    }
}
