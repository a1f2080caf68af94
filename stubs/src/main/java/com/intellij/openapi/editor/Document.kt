// Stand-in for the IDE host: com.intellij.openapi.editor, plain, called members only.
package com.intellij.openapi.editor

/** Text that is edited in memory. */
interface Document {
  val text: String
  val modificationStamp: Long
  val lineCount: Int

  fun getLineStartOffset(line: Int): Int

  fun getLineEndOffset(line: Int): Int

  fun setText(text: CharSequence)
}
