package com.intellij.quarkus.config

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.lang.properties.PropertiesFileType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.quarkus.config.profiles.QsProfileTarget
import com.intellij.util.Processor

/**
 * The framework's `.properties` config files: `key=value` (or `key: value`) lines, `#` and `!` comments, and a `%profile.`
 * prefix on a key that declares it for that profile only.
 */
class QsPropertiesConfigFileContributor : QsConfigFileContributor(PropertiesFileType.INSTANCE) {

  override fun findKeys(psiFile: PsiFile, key: String): List<PsiElement> = properties(psiFile).filter { it.key == key }.map { it.element }

  override fun getKeyVariants(psiFile: PsiFile): Collection<LookupElement> =
    properties(psiFile).map { it.key }.distinct().map { LookupElementBuilder.create(it) }

  override fun getProfiles(psiFile: PsiFile): Collection<QsProfileTarget> = properties(psiFile).mapNotNull { it.profile }.distinct().map { QsProfileTarget(it) }

  /** Values of the key in the module's config files, for the asked profile, or for every profile when none is asked. */
  override fun processConfigValues(params: QsConfigValueSearcher.QsConfigValueSearchParams,
                                   processor: Processor<in QsConfigValueSearcher.QsConfigValueResult>): Boolean {
    for (file in findConfigFiles(params.module, params.includeTests)) {
      val psiFile = PsiManager.getInstance(params.module.project).findFile(file) ?: continue
      for (property in properties(psiFile)) {
        if (property.key != params.key || params.profile != null && property.profile != params.profile) continue
        if (!processor.process(QsConfigValueSearcher.QsConfigValueResult(property.element, property.value, property.profile))) return false
      }
    }
    return true
  }

  private class Property(val key: String, val value: String, val profile: String?, val element: PsiElement)

  /** The element of a key as it is written in the file. */
  private class KeyElement(override val text: String, file: PsiFile) : PsiElement() {
    init {
      parent = file
    }
  }

  private fun properties(psiFile: PsiFile): List<Property> = psiFile.text.lines()
    .map { it.trim() }
    .filter { it.isNotEmpty() && !it.startsWith("#") && !it.startsWith("!") }
    .map { line ->
      val separator = line.indexOfFirst { it == '=' || it == ':' }.let { if (it < 0) line.length else it }
      val writtenKey = line.substring(0, separator).trim()
      val profile = if (writtenKey.startsWith("%")) writtenKey.substring(1).substringBefore('.') else null
      val key = if (profile != null) writtenKey.substringAfter('.') else writtenKey
      Property(key, line.substring(minOf(separator + 1, line.length)).trim(), profile, KeyElement(writtenKey, psiFile))
    }
}
