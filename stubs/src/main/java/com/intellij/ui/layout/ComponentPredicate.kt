// Stand-in for the IDE host: com.intellij.ui.layout, plain, called members only.
package com.intellij.ui.layout

/** A condition of the UI that tells its listeners when it may have changed. */
abstract class ComponentPredicate : () -> Boolean {
  abstract fun addListener(listener: (Boolean) -> Unit)
}
