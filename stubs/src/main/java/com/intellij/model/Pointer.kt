// Stand-in for the IDE host: com.intellij.model, plain, called members only.
package com.intellij.model

/** Finds its target again later, or null when it is gone. */
interface Pointer<T> {
  fun dereference(): T?
}
