package com.jetbrains.rdserver.projectView

import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.FileSelectInContext
import com.intellij.ide.projectView.ProjectView
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.util.messages.Topic
import com.jetbrains.codeWithMe.model.RdProjectViewNode
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.protocolModel
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.DefaultMutableTreeNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope

/**
 * Keeps a remote client's copy of the project view: the tree's nodes, in step with the tree's changes, and its
 * selection. The client navigates to nodes and selects files, which the project view's select-in target then selects.
 */
class BackendProjectViewPaneBinding(private val session: ClientProjectSession) : LifetimedService(), TreeModelListener {
  /** A child of a changed tree node. */
  class ChildInfo(val node: AbstractTreeNode<*>, val isLeaf: Boolean)

  private val model = session.protocolModel.projectViewModel
  private val projectView = ProjectView.getInstance(session.project)
  private val ids = ConcurrentHashMap<AbstractTreeNode<*>, Int>()
  private val nodes = ConcurrentHashMap<Int, AbstractTreeNode<*>>()
  private val nextId = AtomicInteger()

  init {
    projectView.treeModel.addTreeModelListener(this)
    serviceLifetime.onTermination { projectView.treeModel.removeTreeModelListener(this) }
    val selectionListener = TreeSelectionListener { e -> modelNode(e.path?.lastPathComponent)?.let(::select) }
    projectView.selectionModel.addTreeSelectionListener(selectionListener)
    serviceLifetime.onTermination { projectView.selectionModel.removeTreeSelectionListener(selectionListener) }
    session.project.messageBus.connect(this).subscribe(TOPIC, object : Listener {
      override fun onModelSelectionChanged(binding: BackendProjectViewPaneBinding, modelNode: AbstractTreeNode<*>) {
        if (binding === this@BackendProjectViewPaneBinding) model.selection.set(ids[modelNode])
      }
    })
    model.navigate.advise(serviceLifetime) { request ->
      serviceLifetime.launch(session.clientId.asContextElement(),
                             BackendProjectViewPaneBindingNavigateSuspendingClosure3(request.nodeIds.mapNotNull(nodes::get), request))
    }
    model.selectFile.advise(serviceLifetime) { path -> selectFromFrontend(VirtualFile(Path.of(path)), true) }
    runFromSwingContext {
      coroutineScope(BackendProjectViewPaneBindingWaitTreeModelReadyClosure2())
      startSyncingSuspending(projectView.treeModel.root)
    }
  }

  /** The node that the client knows under [id]. */
  fun getNode(id: Int): AbstractTreeNode<*>? = nodes[id]

  fun publisher(): Listener = session.project.messageBus.syncPublisher(TOPIC)

  override fun treeNodesChanged(e: TreeModelEvent) =
    runFromSwingContext(BackendProjectViewPaneBindingTreeNodesChangedClosure(this, e.treePath.lastPathComponent, false, childInfos(e)))

  override fun treeNodesInserted(e: TreeModelEvent) =
    runFromSwingContext(BackendProjectViewPaneBindingTreeNodesInsertedClosure(this, e.treePath.lastPathComponent, false, childInfos(e)))

  override fun treeNodesRemoved(e: TreeModelEvent) =
    runFromSwingContext(BackendProjectViewPaneBindingTreeNodesRemovedClosure(this, e.treePath.lastPathComponent, false, childInfos(e)))

  override fun treeStructureChanged(e: TreeModelEvent) =
    runFromSwingContext(BackendProjectViewPaneBindingTreeStructureChangedClosure(this, projectView.treeModel.root))

  suspend fun treeNodesChangedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    val parentId = modelNode(node)?.let(ids::get)
    children.forEach(BackendProjectViewPaneBindingSamJavaUtilFunctionConsumerClosure0 { put(it as ChildInfo, parentId) })
  }

  suspend fun treeNodesInsertedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) = treeNodesChangedBackground(node, isLeaf, children)

  suspend fun treeNodesRemovedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    children.forEach { ids.remove(it.node)?.let { id -> nodes.remove(id); model.nodes.remove(id) } }
  }

  /** Sends the whole tree under [root] again. */
  suspend fun startSyncingSuspending(root: Any) {
    ids.clear()
    nodes.clear()
    model.nodes.clear()
    addSubtree(root as DefaultMutableTreeNode, null)
  }

  private fun addSubtree(treeNode: DefaultMutableTreeNode, parentId: Int?) {
    val id = put(ChildInfo(treeNode.userObject as AbstractTreeNode<*>, treeNode.isLeaf), parentId)
    treeNode.children().toList().forEach { addSubtree(it as DefaultMutableTreeNode, id) }
  }

  private fun put(child: ChildInfo, parentId: Int?): Int {
    val id = ids.getOrPut(child.node) { nextId.incrementAndGet() }
    nodes[id] = child.node
    val file = (child.node.value as? PsiFileSystemItem)?.virtualFile
    model.nodes[id] = RdProjectViewNode(id, parentId, file?.name ?: child.node.toString(), child.isLeaf, file?.path)
    return id
  }

  private fun select(modelNode: AbstractTreeNode<*>) {
    serviceLifetime.launch(action = BackendProjectViewPaneBindingSelectSuspendingClosure6(this, modelNode))
  }

  private fun selectFromFrontend(file: VirtualFile, requestFocus: Boolean) {
    serviceLifetime.launch(Dispatchers.EDT,
                           BackendProjectViewPaneBindingSelectFromFrontendClosure2(projectView.selectInTarget, FileSelectInContext(session.project, file), requestFocus))
  }

  private fun runFromSwingContext(action: suspend () -> Unit) {
    serviceLifetime.launch(Dispatchers.Default, BackendProjectViewPaneBindingRunFromSwingContextClosure(action))
  }

  private fun modelNode(treeNode: Any?): AbstractTreeNode<*>? = (treeNode as? DefaultMutableTreeNode)?.userObject as? AbstractTreeNode<*>

  private fun childInfos(e: TreeModelEvent): List<ChildInfo> =
    e.children.orEmpty().mapNotNull { child -> modelNode(child)?.let { ChildInfo(it, (child as DefaultMutableTreeNode).isLeaf) } }

  /** Told when the host selects a node of the client's project view. */
  interface Listener {
    fun onModelSelectionChanged(binding: BackendProjectViewPaneBinding, modelNode: AbstractTreeNode<*>)
  }

  companion object {
    @JvmField
    val TOPIC: Topic<Listener> = Topic("backend project view selection", Listener::class.java)

    fun getInstance(session: ClientProjectSession): BackendProjectViewPaneBinding = session.getService(BackendProjectViewPaneBinding::class.java)
  }
}
