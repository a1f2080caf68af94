// Stand-in for the IDE host: com.intellij.lang.html, plain, called members only.
package com.intellij.lang.html

import com.intellij.lang.Language

class HTMLLanguage private constructor() : Language("HTML") {
  companion object {
    @JvmField
    val INSTANCE: HTMLLanguage = HTMLLanguage()
  }
}
