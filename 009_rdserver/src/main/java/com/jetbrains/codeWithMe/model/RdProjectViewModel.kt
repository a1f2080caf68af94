package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** A node of the host's project view as a client shows it; [path] is its file's, if it has one. */
data class RdProjectViewNode(
  val id: Int,
  val parentId: Int?,
  val name: String,
  val isLeaf: Boolean,
  val path: String? = null,
  val dndTargetType: RdDndTargetType = RdDndTargetType.Default,
)

/** The client asks to navigate to nodes. */
class RdProjectViewNavigation(val nodeIds: List<Int>, val requestFocus: Boolean, val openInRightSplit: Boolean = false)

/** A drop in the client's project view, for the host to carry out. */
sealed class RdDndAction(val targetId: Int, val actionType: RdDndActionType, val orderType: RdDndOrderType)

/** Nodes of the view dropped on another. */
class DndItemsInsideSelf(val ids: List<Int>?, targetId: Int, actionType: RdDndActionType, orderType: RdDndOrderType) :
  RdDndAction(targetId, actionType, orderType)

/** Files of the client dropped on a node, by their remote addresses. */
class DndFileFromClientFsToBackend(val paths: List<String>, targetId: Int, actionType: RdDndActionType, orderType: RdDndOrderType) :
  RdDndAction(targetId, actionType, orderType)

/**
 * The host's project view on a client: the pane (its id, name, weight, icon, popup group and whether drops are taken), its nodes
 * by id, the selected node; the client navigates, selects files and drops.
 */
class RdProjectViewModel(
  val id: String = "",
  val name: String = "",
  val weight: Int = 0,
  val icon: IconModel? = null,
  val popupActionGroup: String = "",
  val dndEnabled: Boolean = false,
) {
  val nodes: ViewableMap<Int, RdProjectViewNode> = ViewableMap()
  val selection: Property<Int?> = Property(null)
  val navigate: Signal<RdProjectViewNavigation> = Signal()
  val selectFile: Signal<String> = Signal()
  val runDndAction: Signal<RdDndAction> = Signal()
}

val Solution.projectViewModel: RdProjectViewModel
  get() = getOrCreateExtension("projectViewModel") { RdProjectViewModel() }
