// Stand-in for the IDE host: com.intellij.util.ui, plain, called members only.
package com.intellij.util.ui

import com.intellij.ui.awt.RelativePoint
import java.awt.Component

/** Tells where something shown for [component] goes. */
abstract class PositionTracker<T>(val component: Component?) {
  abstract fun recalculateLocation(target: T): RelativePoint?

  /** Always the same point, or none. */
  class Static<T>(private val point: RelativePoint?) : PositionTracker<T>(point?.component) {
    override fun recalculateLocation(target: T): RelativePoint? = point
  }
}
