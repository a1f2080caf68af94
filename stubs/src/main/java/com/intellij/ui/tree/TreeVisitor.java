// Stand-in for the IDE host: com.intellij.ui.tree, plain, called members only.
package com.intellij.ui.tree;

import javax.swing.tree.TreePath;

/** Visits the paths of a tree from its root, and says how the walk goes on after each. */
public interface TreeVisitor {
  enum Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }

  Action visit(TreePath path);
}
