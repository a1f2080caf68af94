// Stand-in for the IDE host: com.intellij.openapi.ide, plain, called members only.
package com.intellij.openapi.ide

import java.awt.datatransfer.Transferable

/** The host's clipboard; it holds the last contents put on it. */
class CopyPasteManager private constructor() {
  @Volatile
  var contents: Transferable? = null
    private set

  fun setContents(content: Transferable) {
    contents = content
  }

  companion object {
    private val instance = CopyPasteManager()

    @JvmStatic
    fun getInstance(): CopyPasteManager = instance
  }
}
