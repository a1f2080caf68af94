// Stand-in for the IDE host's properties plug-in: com.intellij.lang.properties, plain, called members only.
package com.intellij.lang.properties

import com.intellij.lang.Language
import com.intellij.openapi.fileTypes.LanguageFileType

class PropertiesLanguage private constructor() : Language("Properties") {
  companion object {
    @JvmField
    val INSTANCE: PropertiesLanguage = PropertiesLanguage()
  }
}

class PropertiesFileType private constructor() : LanguageFileType(PropertiesLanguage.INSTANCE) {
  override val name: String get() = "Properties"
  override val defaultExtension: String get() = "properties"

  companion object {
    @JvmField
    val INSTANCE: PropertiesFileType = PropertiesFileType()
  }
}
