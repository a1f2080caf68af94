// Stand-in for the IDE host: com.intellij.ide.dnd.aware, plain, called members only.
package com.intellij.ide.dnd.aware

import javax.swing.JTree
import javax.swing.tree.TreeModel

/** A tree that drags can start from and end on. */
open class DnDAwareTree(model: TreeModel) : JTree(model) {
  var isDragEnabled: Boolean
    @JvmName("isDragOn") get() = dragEnabled
    @JvmName("setDragOn") set(value) {
      dragEnabled = value
    }
}
