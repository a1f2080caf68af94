// Working replacement for the rd library: com.jetbrains.rd.ide.model (protocol models), called members only.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** An editor of the backend as the frontend shows it. */
class TextControlModel(val id: TextControlId) : RdBindableBase()

/** The crumbs at [offset]; the backend fills [crumbs]. */
class CrumbSession(val offset: Int, val id: Int) {
  val crumbs: Property<List<RdCrumbModel>> = Property(emptyList())
}

class RdCrumbModel(val text: String, val tooltip: String?, val actions: List<CrumbAction>)

/** A context action of a crumb, run by the backend. */
class CrumbAction(val name: String?) {
  val actionExecute: RdCall<CrumbActionEvent, Unit> = RdCall()
}

/** The Swing action event that started a crumb's action. */
data class CrumbActionEvent(val id: Int, val command: String?, val time: Long, val modifiers: Int)
