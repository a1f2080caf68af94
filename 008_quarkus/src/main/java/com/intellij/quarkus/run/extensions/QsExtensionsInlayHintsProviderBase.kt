/*
 * Base provider for the Quarkus edit-extensions inlay hint, with its localized name and
 * description.
 */
package com.intellij.quarkus.run.extensions

import com.intellij.codeInsight.hints.InlayHintsCollector
import com.intellij.codeInsight.hints.InlayHintsSink
import com.intellij.codeInsight.hints.NoSettings
import com.intellij.codeInsight.hints.settings.InlaySettingsPanel
import com.intellij.microservices.jvm.dependencies.FrameworkDependenciesInlayHintsProviderBase
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import com.intellij.quarkus.QuarkusBundle

abstract class QsExtensionsInlayHintsProviderBase : FrameworkDependenciesInlayHintsProviderBase() {
  override fun getName(): String {
    return QuarkusBundle.message("quarkus.edit.extensions.inlay.provider.name")
  }

  override fun getDescription(): String? {
    return QuarkusBundle.message("quarkus.edit.extensions.inlay.provider.description")
  }

  override fun getCollectorFor(
    file: PsiFile,
    editor: Editor,
    settings: NoSettings,
    sink: InlayHintsSink
  ): InlayHintsCollector? {
    // A non-null PREVIEW_KEY on the editor means it is the inlay settings preview. In that case a
    // collector is returned without checking the file, so the sample hint still appears.
    val previewKey = InlaySettingsPanel.PREVIEW_KEY.get(editor)
    val isPreviewMode = previewKey != null
    // Returning null means this file gets no hints from this provider.
    return if (!isPreviewMode && !isQuarkusBuildFile(file)) null else QsExtensionsInlayHintsCollector(editor)
  }
}
