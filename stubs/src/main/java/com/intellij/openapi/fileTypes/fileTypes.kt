// Stand-in for the IDE host: com.intellij.openapi.fileTypes, plain, called members only.
package com.intellij.openapi.fileTypes

import com.intellij.ide.highlighter.HtmlFileType
import com.intellij.lang.Language
import com.intellij.lang.properties.PropertiesFileType

interface FileType {
  val name: String
  val defaultExtension: String
}

abstract class LanguageFileType(val language: Language) : FileType

class UnknownFileType private constructor() : FileType {
  override val name: String get() = "UNKNOWN"
  override val defaultExtension: String get() = ""

  companion object {
    @JvmField
    val INSTANCE: UnknownFileType = UnknownFileType()
  }
}

/** Knows the file types that the host itself ships, by extension. */
class FileTypeManager {
  /**
   * Only the HTML and properties types are known here; the platform's manager also knows every
   * type that plug-ins register.
   */
  private val types: Map<String, FileType> = listOf(HtmlFileType.INSTANCE, PropertiesFileType.INSTANCE).associateBy { it.defaultExtension } +
                                             ("htm" to HtmlFileType.INSTANCE)

  fun getFileTypeByExtension(extension: String): FileType = types[extension.lowercase()] ?: UnknownFileType.INSTANCE

  companion object {
    @JvmStatic
    fun getInstance(): FileTypeManager = com.intellij.openapi.application.ApplicationManager.getApplication().getService(FileTypeManager::class.java)
  }
}
