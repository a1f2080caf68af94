package com.intellij.quarkus.qute.lang

import com.intellij.lang.Language
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.templateLanguages.TemplateLanguageFileViewProvider

/** The views of a template file: its data language is the one of the file's inner extension. */
class QuteFileViewProvider(val virtualFile: VirtualFile) : TemplateLanguageFileViewProvider {
  override val templateDataLanguage: Language get() = computeTemplateLanguage(virtualFile)
}
