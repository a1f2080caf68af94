// Stand-in for the IDE host: com.intellij.openapi.roots, plain, called members only.
package com.intellij.openapi.roots

import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.jps.model.java.JavaResourceRootType

/** The roots, module dependencies and libraries (Maven coordinates group:artifact:version) of a module, as given. */
class ModuleRootManager(private val module: Module) {
  val contentRoots: MutableList<VirtualFile> = ArrayList()
  val sourceRoots: MutableMap<JavaResourceRootType, MutableList<VirtualFile>> = LinkedHashMap()
  val dependencies: MutableList<Module> = ArrayList()
  val testDependencies: MutableList<Module> = ArrayList()
  val libraries: MutableList<String> = ArrayList()

  fun getSourceRoots(rootType: JavaResourceRootType): List<VirtualFile> = sourceRoots[rootType].orEmpty()

  fun getDependencies(includeTests: Boolean): Array<Module> =
    (if (includeTests) dependencies + testDependencies else dependencies).toTypedArray()

  fun contentRootOf(file: VirtualFile): VirtualFile? = contentRoots.find { file.isUnder(it) }

  fun isInTestRoot(file: VirtualFile): Boolean = sourceRoots.any { (type, roots) -> type.isForTests && roots.any { file.isUnder(it) } }

  private fun VirtualFile.isUnder(root: VirtualFile) = toNioPath().toAbsolutePath().startsWith(root.toNioPath().toAbsolutePath())

  companion object {
    @JvmStatic
    fun getInstance(module: Module): ModuleRootManager = module.getService(ModuleRootManager::class.java)
  }
}
