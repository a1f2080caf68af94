package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** A node of the host's project view as a client shows it. */
data class RdProjectViewNode(val id: Int, val parentId: Int?, val name: String, val isLeaf: Boolean)

/** The client asks to navigate to nodes. */
class RdProjectViewNavigation(val nodeIds: List<Int>, val requestFocus: Boolean)

/** The host's project view on a client: its nodes by id, the selected node; the client navigates and selects files. */
class RdProjectViewModel {
  val nodes: ViewableMap<Int, RdProjectViewNode> = ViewableMap()
  val selection: Property<Int?> = Property(null)
  val navigate: Signal<RdProjectViewNavigation> = Signal()
  val selectFile: Signal<String> = Signal()
}

val Solution.projectViewModel: RdProjectViewModel
  get() = getOrCreateExtension("projectViewModel", ::RdProjectViewModel)
