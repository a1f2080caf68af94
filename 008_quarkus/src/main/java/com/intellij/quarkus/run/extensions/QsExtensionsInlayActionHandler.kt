package com.intellij.quarkus.run.extensions

import com.intellij.codeInsight.hints.declarative.InlayActionHandler
import com.intellij.codeInsight.hints.declarative.InlayActionPayload
import com.intellij.codeInsight.hints.declarative.PsiPointerInlayActionPayload
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.module.ModuleUtil

/** Opens the edit-extensions dialog for the module of the build file whose inlay was clicked. */
class QsExtensionsInlayActionHandler : InlayActionHandler {
  override fun handleClick(editor: Editor, payload: InlayActionPayload) {
    val element = (payload as? PsiPointerInlayActionPayload)?.element ?: return
    val module = ModuleUtil.findModuleForPsiElement(element) ?: return
    showEditExtensionsDialog(module)
  }
}
