// Stand-in for the IDE host: com.intellij.openapi.editor, plain, called members only.
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId

object ClientEditorManager {
  /** The client that the editor was made for. */
  @JvmStatic
  fun getClientId(editor: Editor): ClientId? = editor.clientId
}
