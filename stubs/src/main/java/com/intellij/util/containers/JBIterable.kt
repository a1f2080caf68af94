// Stand-in for the IDE host: com.intellij.util.containers, plain, called members only.
package com.intellij.util.containers

import java.awt.Component
import java.awt.Container

/** An iterable with the host's chainable operations. */
open class JBIterable<E>(private val source: Iterable<E>) : Iterable<E> {
  override fun iterator(): Iterator<E> = source.iterator()

  fun skip(count: Int): JBIterable<E> = JBIterable(source.drop(count))

  fun filter(condition: (E) -> Boolean): JBIterable<E> = JBIterable(source.filter(condition))

  fun find(condition: (E) -> Boolean): E? = source.firstOrNull(condition)
}

/** Walks a tree of Swing components from its root. */
class JBTreeTraverser(private val root: Component) {
  /** The root, then the subtree of each child in order. */
  fun preOrderDfsTraversal(): JBIterable<Component> = JBIterable(preOrder(root))

  private fun preOrder(component: Component): List<Component> =
    listOf(component) + (component as? Container)?.components.orEmpty().flatMap(::preOrder)
}
