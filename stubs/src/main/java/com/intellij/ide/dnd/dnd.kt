// Stand-in for the IDE host: com.intellij.ide.dnd, plain, called members only.
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.Transferable
import javax.swing.JComponent

enum class DnDAction { COPY, MOVE }

/** A drag over or a drop on a target: what is dragged, where, and whether it is copied or moved. */
class DnDEvent(val attachedObject: Any, val point: Point, val action: DnDAction)

/** What a drag starts with. */
class DnDDragStartBean(val attachedObject: Any)

/** Where drags start. */
interface DnDSource {
  fun canStartDragging(action: DnDAction, dragOrigin: Point): Boolean

  fun startDragging(action: DnDAction, dragOrigin: Point): DnDDragStartBean
}

/** Where drags end. */
interface DnDTarget {
  /** Whether a drop there would be taken. */
  fun update(event: DnDEvent): Boolean

  fun drop(event: DnDEvent)
}

/** A target that also takes drags from outside the program, such as files of the system. */
interface DnDNativeTarget : DnDTarget {
  /** A drag from outside the program: its data. */
  class EventInfo(val transferable: Transferable)
}

/** Keeps the sources and targets of the components. */
class DnDManager private constructor() {
  private val sources = java.util.WeakHashMap<JComponent, DnDSource>()
  private val targets = java.util.WeakHashMap<JComponent, DnDTarget>()

  fun registerSource(source: DnDSource, component: JComponent) {
    sources[component] = source
  }

  fun registerTarget(target: DnDTarget, component: JComponent) {
    targets[component] = target
  }

  fun getSource(component: JComponent): DnDSource? = sources[component]

  fun getTarget(component: JComponent): DnDTarget? = targets[component]

  companion object {
    private val instance = DnDManager()

    @JvmStatic
    fun getInstance(): DnDManager = instance
  }
}
