/*
 * Publishes action data for the backend project view selection. It reads the client session and
 * selected nodes from the snapshot, then writes IDE view, clipboard, delete, selection, file, PSI
 * and module values into the sink. Most keys are registered lazily, so each value is derived from
 * the nodes only when a consumer asks for it, and psiItems re-resolves the file system items on
 * every call. If the session or the selection is missing, the method returns before writing any
 * key.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.ProjectRootsUtil
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleGrouper
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.module.UnloadedModuleDescription
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

class BackendProjectViewDataProvider : BackendActionDataProvider {

  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    val session = snapshot[BackendDataKeys.PROJECT_SESSION] ?: return
    val selection = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] ?: return
    // Only ProjectViewNode instances are kept, and an empty result becomes null, so every key
    // below gets null rather than an empty array or list.
    val nodes = selection.getNodes(session)
      .filterIsInstance<ProjectViewNode<*>>()
      .let { if (it.isNotEmpty()) it else null }

    // PSI file system items of the selected nodes, or null if there are none
    fun psiItems(): List<PsiFileSystemItem>? {
      return nodes?.mapNotNull { findPsiFileSystemItem(it) }?.let { if (it.isNotEmpty()) it else null }
    }

    val project = session.project

    // Provides the copy, cut and paste providers for the selected nodes
    val delegator = BackendProjectViewDataProviderDataSnapshotDelegatorClosure(nodes, this, project, JPanel())

    // The view receives a lambda, so items are resolved each time the view queries them, not at
    // snapshot time.
    sink[LangDataKeys.IDE_VIEW] = BackendIdeView { psiItems() }

    // Without file write access, withCheckingPermissions never invokes the getter and the provider
    // is published as null.
    sink[PlatformDataKeys.COPY_PROVIDER] = withCheckingPermissions(session) { delegator.copyProvider }
    sink[PlatformDataKeys.CUT_PROVIDER] = withCheckingPermissions(session) { delegator.cutProvider }
    sink[PlatformDataKeys.PASTE_PROVIDER] = withCheckingPermissions(session) { delegator.pasteProvider }
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = withCheckingPermissions(session) {
      val items = psiItems() ?: emptyList()
      val moduleContexts = moduleContexts(session.project, items.toTypedArray())
      val unloadedModules = getUnloadedModules(session.project, items)
      // Directories are also checked as content roots of unloaded modules, so a selected directory
      // that is the content root of an unloaded module gets ModuleDeleteProvider even when
      // moduleContexts returns nothing.
      if (moduleContexts.isEmpty() && unloadedModules.isEmpty()) {
        BackendProjectViewDeleteElementProvider
      } else {
        ModuleDeleteProvider.getInstance()
      }
    }

    // This is set only when exactly one node is selected; selecting two nodes gives null.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = nodes?.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes?.toTypedArray()

    // The node array is handed over as Navigatable through an unchecked cast; no element is
    // converted.
    @Suppress("UNCHECKED_CAST")
    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) { nodes?.toTypedArray<ProjectViewNode<*>>() as Array<Navigatable>? }
    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) { psiItems()?.map { it.virtualFile }?.toTypedArray() }
    sink.lazy(CommonDataKeys.VIRTUAL_FILE) { psiItems()?.firstOrNull()?.virtualFile }

    // Nodes whose value is not a PsiElement are skipped, so this array can be shorter than the
    // selection.
    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) { nodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray() }
    sink.lazy(LangDataKeys.PSI_ELEMENT) { nodes?.firstNotNullOfOrNull { it.value as? PsiElement } }
    // A selected directory, otherwise the directory containing a selected file
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      // A directory wins over files. With a file in src and the directory lib both selected, lib
      // is returned, whatever order they were selected in.
      psiItems()?.filterIsInstance<PsiDirectory>()?.firstOrNull() ?: psiItems()?.firstNotNullOfOrNull { item ->
        (item as? PsiFile)?.containingDirectory
      }
    }

    // A module is reported only when all resolved items map to one distinct module. Items from two
    // different modules give null.
    sink.lazy(PlatformCoreDataKeys.MODULE) { psiItems()?.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }?.distinct()?.singleOrNull() }
    sink.lazy(LangDataKeys.MODULE_CONTEXT) { nodes?.singleOrNull()?.let { moduleContext(session.project, it.value) } }
    sink.lazyNull(LangDataKeys.MODULE_CONTEXT)
    // Nodes with a null value are dropped before module contexts are computed.
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) { nodes?.mapNotNull { it.value }?.toTypedArray().orEmpty().let { moduleContexts(session.project, it).toTypedArray() } }

    // The groups come from every module of the project, not from the selection. Each group holds a
    // single element, the module file path.
    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) { ModuleGrouper.instanceFor(session.project).let { grouper -> grouper.allModules.map { ModuleGroup(listOf(it.moduleFilePath)) } }.toTypedArray() }
  }

  private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T): T? {
    val manager = ClientPermissionManager.getInstance(session)
    if (manager.hasFileWriteAccess()) return getter()
    return null
  }

  /**
   * Only directories are considered. Each one is looked up as an unloaded module's content root,
   * and the descriptions of the matches are collected.
   */
  private fun getUnloadedModules(project: Project, psiItems: List<PsiFileSystemItem>): List<UnloadedModuleDescription> {
    return psiItems
      .filterIsInstance<PsiDirectory>()
      .mapNotNull { directory ->
        ProjectRootsUtil.findUnloadedModuleByContentRoot(directory.virtualFile, project)
          ?.let { ModuleManager.getInstance(project).getUnloadedModuleDescription(it) }
      }
  }

  /**
   * Resolution order is the value itself as a file system item, then the containing file of a PSI
   * element, then the node's virtual file. For example, a node holding a class element yields that
   * class's PsiFile.
   */
  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    val item = node.value as? PsiFileSystemItem
    if (item != null) return item
    val element = node.value as? PsiElement
    if (element != null) return element.containingFile
    return (node as? ProjectViewNode<*>)?.virtualFile?.let { PsiUtilCore.findFileSystemItem(node.project, it) }
  }
}
