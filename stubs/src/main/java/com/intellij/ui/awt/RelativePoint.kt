// Stand-in for the IDE host: com.intellij.ui.awt, plain, called members only.
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Point
import javax.swing.SwingUtilities

/** A point in the coordinates of a component. */
class RelativePoint(val component: Component, val point: Point) {
  val originalComponent: Component
    get() = component

  val originalPoint: Point
    get() = point

  /** The point on the screen; a component that is not showing is taken to be at the screen's origin. */
  val screenPoint: Point
    get() = Point(point).also { if (component.isShowing) SwingUtilities.convertPointToScreen(it, component) }
}
