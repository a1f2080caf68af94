// Stand-in for the microservices plug-in's API: com.intellij.microservices.jvm.dependencies, plain, called members only.
package com.intellij.microservices.jvm.dependencies

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.codeInsight.hints.InlayHintsCollector
import com.intellij.codeInsight.hints.InlayHintsProvider
import com.intellij.codeInsight.hints.InlayHintsSink
import com.intellij.codeInsight.hints.InlayPresentation
import com.intellij.codeInsight.hints.NoSettings
import com.intellij.codeInsight.hints.declarative.InlayActionData
import com.intellij.codeInsight.hints.declarative.PsiPointerInlayActionPayload
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import org.jetbrains.concurrency.Promise
import javax.swing.Icon

interface FrameworkDependenciesManager {
  fun supports(module: Module): Boolean

  fun addDependencies(module: Module, dependencies: Collection<UnifiedDependency>)

  fun refresh(module: Module): Promise<*>

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<FrameworkDependenciesManager> = ExtensionPointName.create("com.intellij.microservices.frameworkDependenciesManager")
  }
}

abstract class FrameworkDependenciesInlayHintsProviderBase : InlayHintsProvider<NoSettings>

/** Puts the framework's edit-dependencies action at the start of a build file. */
abstract class FrameworkDependenciesInlayHintsCollectorBase(protected val editor: Editor) : InlayHintsCollector {
  abstract fun getHandlerName(): String

  abstract fun getIcon(): Icon

  abstract fun getInlayText(): String

  override fun collect(element: PsiElement, editor: Editor, sink: InlayHintsSink): Boolean {
    if (element !is PsiFile) return true
    sink.addInlineElement(0, InlayPresentation(getInlayText(), getIcon(), InlayActionData(PsiPointerInlayActionPayload(element), getHandlerName())))
    return false
  }
}
