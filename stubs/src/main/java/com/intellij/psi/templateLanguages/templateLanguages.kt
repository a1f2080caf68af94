// Stand-in for the IDE host: com.intellij.psi.templateLanguages, plain, called members only.
package com.intellij.psi.templateLanguages

import com.intellij.lang.Language

interface TemplateLanguage

interface TemplateLanguageFileViewProvider {
  val templateDataLanguage: Language
}
