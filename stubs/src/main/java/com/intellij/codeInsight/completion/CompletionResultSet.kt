// Stand-in for the IDE host: com.intellij.codeInsight.completion, plain, called members only.
package com.intellij.codeInsight.completion

import com.intellij.codeInsight.lookup.LookupElement

/** Keeps the elements that start with the typed prefix. */
class CompletionResultSet(val prefix: String) {
  val elements: MutableList<LookupElement> = ArrayList()

  fun addElement(element: LookupElement) {
    if (element.lookupString.startsWith(prefix)) elements.add(element)
  }

  fun addAllElements(elements: Iterable<LookupElement>) = elements.forEach { addElement(it) }
}
