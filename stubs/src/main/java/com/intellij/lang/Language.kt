// Stand-in for the IDE host: com.intellij.lang, plain, called members only.
package com.intellij.lang

open class Language(val id: String) {
  override fun toString(): String = "Language: $id"
}
