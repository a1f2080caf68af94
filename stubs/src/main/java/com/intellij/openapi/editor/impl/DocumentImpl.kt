// Stand-in for the IDE host: com.intellij.openapi.editor.impl, plain, called members only.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document

/**
 * Ignores the flag: unlike the platform, this stub checks for a write action on no document.
 */
class DocumentImpl @JvmOverloads constructor(text: CharSequence, @Suppress("UNUSED_PARAMETER") forUseInNonAWTThread: Boolean = false) : Document {
  @Volatile
  override var text: String = text.toString()
    private set

  @Volatile
  override var modificationStamp: Long = 0
    private set

  var isWritable: Boolean = true
    private set

  override val lineCount: Int
    get() = lineStarts.size

  private val lineStarts: List<Int>
    get() = listOf(0) + text.indices.filter { text[it] == '\n' }.map { it + 1 }

  override fun getLineStartOffset(line: Int): Int = lineStarts[line]

  override fun getLineEndOffset(line: Int): Int = if (line + 1 < lineCount) lineStarts[line + 1] - 1 else text.length

  fun setReadOnly(isReadOnly: Boolean) {
    isWritable = !isReadOnly
  }

  override fun setText(text: CharSequence) {
    check(isWritable) { "The document is read-only" }
    this.text = text.toString()
    modificationStamp++
  }
}
