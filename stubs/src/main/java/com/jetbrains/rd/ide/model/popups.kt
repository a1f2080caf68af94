// Stand-in for the rd protocol model: com.jetbrains.rd.ide.model (popups and balloons), plain data holders, called members only.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** Where a popup or balloon goes on the frontend. */
abstract class BePopupPositionContext

/** A corner, side middle or centre of a component or popup. */
enum class BeComponentAnchor { TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT }

/** The popup's [popupAnchor] put at the [componentAnchor] of the control [componentId]. */
class BePopupRelativePoint(val componentId: UIElementId, val componentAnchor: BeComponentAnchor, val popupAnchor: BeComponentAnchor)

/** The side of the target that a balloon prefers. */
enum class BePosition { Above, Below, Left, Right }

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)

class BePopupPositionComponentContext(val point: BePopupRelativePoint) : BePopupPositionContext()

class BePopupPositionEditorContext(val textControlId: TextControlId, val preferredPosition: BePosition? = null) : BePopupPositionContext()

class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val textControlId: TextControlId, val preferredPosition: BePosition? = null) :
  BePopupPositionContext()

class BePopupPositionEditorGutterContext(val line: Int, val textControlId: TextControlId, val preferredPosition: BePosition? = null) :
  BePopupPositionContext()

class BePopupPositionScreenPointContext(val x: Int, val y: Int, val preferredPosition: BePosition? = null) : BePopupPositionContext()

class BePopupPositionFocusContext : BePopupPositionContext()

class BePopupPositionActiveWindowContext(val projectId: RdProjectId) : BePopupPositionContext()

class BePopupPositionDataContextContext : BePopupPositionContext()

/** A popup of the host shown on the frontend: its content, title, ad text, place and how it ended. */
class BeAbstractPopup(val content: BeControl, val title: String?, val adText: String?, val context: BePopupPositionContext?) : BeControl() {
  val result: IProperty<DialogResult?> = Property(null)
  val loaded: Signal<Unit> = Signal()
  val resize: Signal<BeControlSize> = Signal()
}

class BeBalloonSettings(val title: String?)

/** A balloon of the host shown on the frontend; the frontend hides it with a result. */
class BeBalloon(val control: BeBehaviorControl, val settings: BeBalloonSettings) : BeControl() {
  val context: IProperty<BePopupPositionContext?> = Property(null)
  val hideWithResult: Signal<Boolean> = Signal()
  val updateLayout: Signal<Unit> = Signal()
}

/** The popups and balloons of the host that a client shows, by id. */
class BePopupsModel {
  val activePopups: ViewableMap<Int, BeAbstractPopup> = ViewableMap()
  val beBalloons: ViewableMap<Int, BeBalloon> = ViewableMap()
}

val IProtocol.bePopupsModel: BePopupsModel
  get() = getOrCreateExtension("bePopupsModel", ::BePopupsModel)
