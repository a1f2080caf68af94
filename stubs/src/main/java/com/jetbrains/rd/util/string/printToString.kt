// Working replacement for the rd library: com.jetbrains.rd.util.string, called members only.
package com.jetbrains.rd.util.string

/** The value as text, for logs. */
fun Any?.printToString(): String = toString()
