// Stand-in for the IDE host: com.intellij.util.containers, plain, called members only.
package com.intellij.util.containers

import java.util.concurrent.CopyOnWriteArrayList

/** A list that may be read and changed from several threads at once. */
interface ConcurrentList<E> : MutableList<E>

object ContainerUtil {
  @JvmStatic
  fun <T> createConcurrentList(): ConcurrentList<T> = CopyOnWriteConcurrentList()

  @JvmStatic
  fun <T> find(items: Iterable<T>, condition: (T) -> Boolean): T? = items.firstOrNull(condition)

  @JvmStatic
  fun <T> exists(items: Iterable<T>, condition: (T) -> Boolean): Boolean = items.any(condition)

  @JvmStatic
  fun <T, R> map(items: Collection<T>, mapping: (T) -> R): List<R> = items.map(mapping)

  private class CopyOnWriteConcurrentList<E> : CopyOnWriteArrayList<E>(), ConcurrentList<E>
}
