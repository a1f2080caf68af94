/*
 * A base class for extensions that each handle one config file type. Each subclass supplies key
 * lookup, completion variants, profiles and value search for files of its type. The base class
 * finds those files in a module's resource roots and in the resource roots of the modules it
 * depends on. The companion goes through every registered contributor, either to narrow a
 * reference search to their file types or to pair each found file with the contributor that owns
 * it.
 */
package com.intellij.quarkus.config

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.module.Module
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.search.FileTypeIndex
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.GlobalSearchScopesCore
import com.intellij.psi.search.PsiSearchScopeUtil
import com.intellij.psi.search.SearchScope
import com.intellij.quarkus.config.profiles.QsProfileTarget
import com.intellij.util.Processor
import com.intellij.util.SmartList
import org.jetbrains.jps.model.java.JavaResourceRootType

abstract class QsConfigFileContributor(val fileType: FileType) {

  abstract fun findKeys(psiFile: PsiFile, key: String): List<PsiElement>
  abstract fun getKeyVariants(psiFile: PsiFile): Collection<LookupElement>
  abstract fun getProfiles(psiFile: PsiFile): Collection<QsProfileTarget>
  abstract fun processConfigValues(params: QsConfigValueSearcher.QsConfigValueSearchParams, processor: Processor<in QsConfigValueSearcher.QsConfigValueResult>): Boolean

  /**
   * The result is an empty list when no search scope exists. Otherwise the result is whatever the
   * processor built over this list holds after the index walk over files of this contributor's
   * type.
   */
  fun findConfigFiles(module: Module, includeTests: Boolean): List<VirtualFile> {
    val scope = getConfigFileSearchScope(module, includeTests) ?: return emptyList()
    val result = SmartList<VirtualFile>()
    val processor = QsConfigFileContributorFindConfigFilesProcessorClosure(result)

    FileTypeIndex.processFiles(fileType, processor, scope)
    return result
  }

  /**
   * A null return means there is nowhere to search. In unit test mode the module scope replaces
   * directory collection, so config files there do not need to sit under resource roots.
   */
  private fun getConfigFileSearchScope(module: Module, testScope: Boolean): GlobalSearchScope? {
    if (module.isDisposed) return null
    if (ApplicationManager.getApplication().isUnitTestMode) {
      return module.getModuleScope(testScope)
    }

    // A LinkedHashSet keeps the roots in the order they were found and drops roots reached through
    // more than one module.
    val sources = LinkedHashSet<VirtualFile>()
    collectConfigDirectories(module, sources, testScope)
    return if (sources.isEmpty()) null else GlobalSearchScopesCore.directoriesScope(module.project, false, *sources.toTypedArray())
  }

  /**
   * The visited set makes recursion stop on cyclic dependencies. For example, if A depends on B
   * and B on A, the second visit to A fails the add and returns at once.
   */
  private fun collectConfigDirectories(module: Module, sources: MutableSet<VirtualFile>, testScope: Boolean, visitedModules: MutableSet<Module> = HashSet()) {
    if (!visitedModules.add(module)) return

    val manager = ModuleRootManager.getInstance(module)
    // In the test scope only test resource roots are collected, not the main ones.
    val sourceRoots = manager.getSourceRoots(if (testScope) JavaResourceRootType.TEST_RESOURCE else JavaResourceRootType.RESOURCE)
    sources.addAll(sourceRoots)
    manager.getDependencies(testScope).forEach {
      collectConfigDirectories(it!!, sources, testScope, visitedModules)
    }
  }

  companion object {
    val EP_NAME = ExtensionPointName.create<QsConfigFileContributor>("com.intellij.quarkus.configFileContributor")

    /**
     * Restricts the base scope to the file types of all registered contributors, so a reference
     * search only looks in config files.
     */
    fun getReferenceSearchScope(baseScope: SearchScope): SearchScope {
      val fileTypes = EP_NAME.extensionList.map { it.fileType }.toTypedArray()
      return PsiSearchScopeUtil.restrictScopeTo(baseScope, *fileTypes)
    }

    /**
     * Produces one pair for each file and contributor, ordered by the extension list. A file is
     * listed twice if two contributors share its type.
     */
    fun findConfigFiles(module: Module, includeTests: Boolean): List<Pair<VirtualFile, QsConfigFileContributor>> {
      val result = SmartList<Pair<VirtualFile, QsConfigFileContributor>>()
      EP_NAME.extensionList.forEach {
        result.addAll(it.findConfigFiles(module, includeTests).map { configFile -> configFile to it })
      }
      return result
    }
  }
}
