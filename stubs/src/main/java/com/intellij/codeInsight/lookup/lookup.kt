// Stand-in for the IDE host: com.intellij.codeInsight.lookup, plain, called members only.
package com.intellij.codeInsight.lookup

abstract class LookupElement {
  abstract val lookupString: String
}

class LookupElementBuilder private constructor(override val lookupString: String) : LookupElement() {
  companion object {
    @JvmStatic
    fun create(lookupString: String): LookupElementBuilder = LookupElementBuilder(lookupString)
  }
}
