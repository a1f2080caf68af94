// Stand-in for the IDE host: com.intellij.codeInsight.hints.declarative, plain, called members only.
package com.intellij.codeInsight.hints.declarative

import com.intellij.ide.plugins.PluginDescriptorLoader
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiElement

interface InlayActionPayload

class PsiPointerInlayActionPayload(val element: PsiElement) : InlayActionPayload

/** What a click on an inlay calls: the handler registered under the id, with the payload. */
class InlayActionData(val payload: InlayActionPayload, val handlerId: String)

interface InlayActionHandler {
  fun handleClick(editor: Editor, payload: InlayActionPayload)

  companion object {
    private const val EP_NAME = "com.intellij.codeInsight.inlayActionHandler"

    /** The handler that the descriptor registers under the id. */
    @JvmStatic
    fun getActionHandler(handlerId: String): InlayActionHandler? {
      val index = PluginDescriptorLoader.getExtensions(EP_NAME).indexOfFirst { it["handlerId"] == handlerId }
      return if (index < 0) null else ApplicationManager.getApplication().getExtensionList<InlayActionHandler>(EP_NAME)[index]
    }
  }
}
