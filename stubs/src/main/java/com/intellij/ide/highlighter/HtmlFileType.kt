// Stand-in for the IDE host: com.intellij.ide.highlighter, plain, called members only.
package com.intellij.ide.highlighter

import com.intellij.lang.html.HTMLLanguage
import com.intellij.openapi.fileTypes.LanguageFileType

class HtmlFileType private constructor() : LanguageFileType(HTMLLanguage.INSTANCE) {
  override val name: String get() = "HTML"
  override val defaultExtension: String get() = "html"

  companion object {
    @JvmField
    val INSTANCE: HtmlFileType = HtmlFileType()
  }
}
