// Stand-in for the IDE host: com.intellij.openapi.editor.impl, plain, called members only.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document

class DocumentImpl(text: CharSequence) : Document {
  @Volatile
  override var text: String = text.toString()
    private set

  @Volatile
  override var modificationStamp: Long = 0
    private set

  override fun setText(text: CharSequence) {
    this.text = text.toString()
    modificationStamp++
  }
}
