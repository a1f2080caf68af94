// Stand-in for the IDE host: com.intellij.ui.components.breadcrumbs, plain, called members only.
package com.intellij.ui.components.breadcrumbs

import javax.swing.Action

/** One element of an editor's breadcrumbs. */
interface Crumb {
  fun getText(): String

  fun getTooltip(): String?

  fun getContextActions(): List<Action>
}
