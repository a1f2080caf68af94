// Working replacement for the rd library: com.jetbrains.rd.ide.model (protocol models), called members only.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList

data class IconModel(val id: String, val width: Int, val height: Int)

/** How a client shows a status bar widget of the host. */
abstract class WidgetPresentationModel

class TextWidgetPresentationModel : WidgetPresentationModel() {
  val text: Property<String> = Property("")
}

class IconWidgetPresentationModel : WidgetPresentationModel() {
  val icon: Property<IconModel?> = Property(null)
}

/** A status bar widget of the host on a client; [updated] fires after each change of its presentation. */
class PredefinedWidgetModel(val id: String, val presentation: WidgetPresentationModel) {
  val updated: Signal<Unit> = Signal()
}

class StatusBarModel {
  val widgets: ViewableList<PredefinedWidgetModel> = ViewableList()
}

val Solution.statusBarModel: StatusBarModel
  get() = getOrCreateExtension("statusBarModel", ::StatusBarModel)
