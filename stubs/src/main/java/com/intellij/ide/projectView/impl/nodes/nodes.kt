// Stand-in for the IDE host: com.intellij.ide.projectView.impl.nodes, plain, called members only.
package com.intellij.ide.projectView.impl.nodes

import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager

/** A file of the project view; navigating opens it. */
class PsiFileNode(project: Project, file: PsiFile) : ProjectViewNode<PsiFile>(project, file) {
  override val virtualFile: VirtualFile get() = value.virtualFile

  override fun getChildren(): Collection<AbstractTreeNode<*>> = emptyList()

  override fun navigate(requestFocus: Boolean) {
    OpenFileDescriptor(project, value.virtualFile, 0, 0).navigate(requestFocus)
  }
}

/** A folder of the project view; its children are its files and folders, folders first, by name. */
class PsiDirectoryNode(project: Project, directory: PsiDirectory) : ProjectViewNode<PsiDirectory>(project, directory) {
  override val virtualFile: VirtualFile get() = value.virtualFile

  override fun getChildren(): Collection<AbstractTreeNode<*>> {
    val entries = value.virtualFile.toNioPath().toFile().listFiles().orEmpty().sortedWith(compareBy({ !it.isDirectory }, { it.name }))
    return entries.mapNotNull { entry ->
      val file = VirtualFile(entry.toPath())
      if (entry.isDirectory) PsiDirectoryNode(project, PsiDirectory(project, file))
      else PsiManager.getInstance(project).findFile(file)?.let { PsiFileNode(project, it) }
    }
  }

  override fun navigate(requestFocus: Boolean) {
  }
}
