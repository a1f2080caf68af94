// Stand-in for the IDE host: com.intellij.psi.search, plain, called members only.
package com.intellij.psi.search

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Processor
import java.nio.file.Files

abstract class SearchScope {
  abstract fun contains(file: VirtualFile): Boolean
}

abstract class GlobalSearchScope(val project: Project?) : SearchScope()

object GlobalSearchScopesCore {
  /** Files inside the folders: at any depth, or only those directly inside when directChildrenOnly is set. */
  @JvmStatic
  fun directoriesScope(project: Project, directChildrenOnly: Boolean, vararg directories: VirtualFile): GlobalSearchScope =
    object : GlobalSearchScope(project) {
      override fun contains(file: VirtualFile): Boolean = directories.any { dir ->
        val parent = file.toNioPath().toAbsolutePath().parent
        val root = dir.toNioPath().toAbsolutePath()
        if (directChildrenOnly) parent == root else parent.startsWith(root)
      }
    }
}

object PsiSearchScopeUtil {
  /** The files of the scope that have one of the file types. */
  @JvmStatic
  fun restrictScopeTo(originalScope: SearchScope, vararg fileTypes: FileType): SearchScope = object : SearchScope() {
    override fun contains(file: VirtualFile): Boolean =
      originalScope.contains(file) && FileTypeManager.getInstance().getFileTypeByExtension(file.extension ?: "") in fileTypes
  }
}

object FileTypeIndex {
  /** Hands the processor each file of the type under the content roots of the scope's project modules that the scope contains. */
  @JvmStatic
  fun processFiles(fileType: FileType, processor: Processor<in VirtualFile>, scope: GlobalSearchScope): Boolean {
    val project = scope.project ?: return true
    val roots = ModuleManager.getInstance(project).modules.flatMap { ModuleRootManager.getInstance(it).contentRoots }.filter { it.isDirectory }
    val files = roots.flatMap { root -> Files.walk(root.toNioPath().toAbsolutePath()).use { paths -> paths.filter { Files.isRegularFile(it) }.sorted().toList() } }.distinct()
    for (path in files) {
      val file = VirtualFile(path)
      if (FileTypeManager.getInstance().getFileTypeByExtension(file.extension ?: "") == fileType && scope.contains(file) && !processor.process(file)) {
        return false
      }
    }
    return true
  }
}
