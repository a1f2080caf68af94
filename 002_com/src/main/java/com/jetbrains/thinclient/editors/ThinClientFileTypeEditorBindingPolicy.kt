/*
 * Decides whether an editor binds to the backend: YES when shouldBindToBackend(editor) holds.
 */
package com.jetbrains.thinclient.editors

import com.intellij.ide.rpc.shouldBindToBackend
import com.intellij.openapi.editor.Editor
import com.intellij.util.ThreeState
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy

internal class ThinClientFileTypeEditorBindingPolicy : FrontendTextControlBindingPolicy {
  override fun shouldBind(editor: Editor): ThreeState {
    if (shouldBindToBackend(editor))
      return ThreeState.YES

    // Otherwise UNSURE rather than NO, so this policy never refuses a binding.
    return ThreeState.UNSURE
  }
}
