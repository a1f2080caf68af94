// Stand-in for the IDE host: com.intellij.ide.util.treeView, plain, called members only.
package com.intellij.ide.util.treeView

import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable

/** A node of a tree view, over its value. */
abstract class AbstractTreeNode<T>(val project: Project, val value: T) : Navigatable {
  abstract fun getChildren(): Collection<AbstractTreeNode<*>>
}
