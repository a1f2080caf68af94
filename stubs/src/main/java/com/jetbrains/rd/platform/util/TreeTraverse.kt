// Stand-in for the IDE host: com.jetbrains.rd.platform.util, plain, called members only.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** Everything under [root], depth first. */
  fun <T> descendantsDfs(root: T, children: (T) -> Sequence<T>): Sequence<T> = sequence {
    for (child in children(root)) {
      yield(child)
      yieldAll(descendantsDfs(child, children))
    }
  }

  /** [start] and its ancestors up to the root. */
  fun <T : Any> pathToRoot(start: T, parent: (T) -> T?): Sequence<T> = generateSequence(start, parent)
}
