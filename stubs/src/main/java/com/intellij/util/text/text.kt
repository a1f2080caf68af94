// Stand-in for the IDE host: com.intellij.util.text, plain, called members only.
package com.intellij.util.text

/** Null for an empty string, or, with [nullizeSpaces], for a blank one. */
fun String?.nullize(nullizeSpaces: Boolean = false): String? = if (this == null || isEmpty() || nullizeSpaces && isBlank()) null else this
