package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.ConcurrentHashMap

/**
 * Copy, cut, paste and delete in the client's project view. The action itself runs on the host, whose providers act on the
 * host's files of the selected nodes; the client keeps [cutMarker], the ids of the nodes cut and not yet pasted.
 */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  val cutMarker: MutableSet<Int> = ConcurrentHashMap.newKeySet()

  override fun performCopy(dataContext: DataContext) = cutMarker.clear()

  override fun performCut(dataContext: DataContext) {
    cutMarker.clear()
    cutMarker.addAll(getNavigatableIDs(dataContext))
  }

  override fun performPaste(dataContext: DataContext) = cutMarker.clear()

  override fun deleteElement(dataContext: DataContext) {
    cutMarker.removeAll(getNavigatableIDs(dataContext).toSet())
  }
}

/** The ids of the host's nodes selected in the context. */
fun getNavigatableIDs(dataContext: DataContext): List<Int> =
  dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS).orEmpty().mapNotNull { (it as? ThinClientProjectViewNode)?.id }

fun getNavigatableIDs(e: AnActionEvent): List<Int> = getNavigatableIDs(e.dataContext)
