package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.ide.model.BePosition
import com.jetbrains.rd.ui.bindable.ConverterStorage
import java.awt.Dimension

/** Turns a place on the host into the place of a popup on the frontend. */
object BeBackendContextProvider {
  /** At the control of the point's component if the frontend has one, else at the point on the screen. */
  fun getPointContext(
    session: ClientAppSession,
    point: RelativePoint,
    size: Dimension? = null,
    editor: Editor? = null,
    preferredPosition: BePosition? = null,
  ): BePopupPositionContext? {
    val id = ConverterStorage.getComponentId(point.component, session)
    if (id != null) {
      return BePopupPositionComponentContext(BePopupRelativePoint(UIElementId(id.toString()), BeComponentAnchor.TOP_LEFT, BeComponentAnchor.TOP_LEFT))
    }
    val screen = point.screenPoint
    return BePopupPositionScreenPointContext(screen.x, screen.y, preferredPosition)
  }
}
