// Stand-in for the IDE host: com.intellij.openapi.ui.popup, plain, called members only.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.messages.Topic
import com.intellij.util.ui.PositionTracker
import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import javax.swing.JComponent
import javax.swing.JLayeredPane

/** A popup or balloon. */
interface LightweightWindow

class LightweightWindowEvent(val window: LightweightWindow, val isOk: Boolean = false)

interface JBPopupListener {
  fun beforeShown(event: LightweightWindowEvent) {}

  fun onClosed(event: LightweightWindowEvent) {}
}

interface JBPopup : LightweightWindow, Disposable

/** A balloon shown next to a point. */
interface Balloon : LightweightWindow, Disposable {
  enum class Position { below, above, atLeft, atRight }

  fun show(target: RelativePoint?, preferredPosition: Position?)

  fun show(pane: JLayeredPane?)

  fun showInCenterOf(component: JComponent?)

  fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Position?)

  fun getPreferredSize(): Dimension

  fun setBounds(bounds: Rectangle?)

  fun addListener(listener: JBPopupListener)

  fun hide()

  fun hide(ok: Boolean)

  fun setAnimationEnabled(enabled: Boolean)

  fun wasFadedIn(): Boolean

  fun wasFadedOut(): Boolean

  fun isDisposed(): Boolean

  fun setTitle(title: String?)

  fun revalidate()

  fun revalidate(tracker: PositionTracker<Balloon>)
}

interface BalloonListener {
  fun balloonShown(balloon: Balloon)

  companion object {
    @JvmField
    val TOPIC: Topic<BalloonListener> = Topic("balloon shown", BalloonListener::class.java)
  }
}

class JBPopupFactory private constructor() {
  /** Under the context component, else nowhere. */
  fun guessBestPopupLocation(dataContext: DataContext): RelativePoint {
    // With no context component this throws IllegalStateException, where IntelliJ falls back to
    // other places rather than failing.
    val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT) ?: error("No component in the data context")
    return RelativePoint(component, Point(0, component.height))
  }

  companion object {
    private val instance = JBPopupFactory()

    @JvmStatic
    fun getInstance(): JBPopupFactory = instance
  }
}

/** The popups shown now, in order. */
class StackingPopupDispatcher private constructor() {
  private val popups = ArrayList<JBPopup>()

  fun onPopupShown(popup: JBPopup) {
    popups.add(popup)
  }

  fun onPopupHidden(popup: JBPopup) {
    popups.remove(popup)
  }

  companion object {
    private val instance = StackingPopupDispatcher()

    @JvmStatic
    fun getInstance(): StackingPopupDispatcher = instance
  }
}

/** Where a popup is shown: at a point of the screen, or with its [popupAnchor] at the [ownerAnchor] of its owner. */
class PopupShowOptions(val owner: Component, val screenX: Int, val screenY: Int, val ownerAnchor: Anchor?, val popupAnchor: Anchor) {
  enum class Anchor { TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT }
}

class PopupShowOptionsBuilder(
  private val owner: Component,
  private val screenX: Int,
  private val screenY: Int,
  private val ownerAnchor: PopupShowOptions.Anchor? = null,
  private val popupAnchor: PopupShowOptions.Anchor = PopupShowOptions.Anchor.TOP_LEFT,
) {
  fun build(): PopupShowOptions = PopupShowOptions(owner, screenX, screenY, ownerAnchor, popupAnchor)
}

/** Builds a popup to choose from. */
interface IPopupChooserBuilder<T>
