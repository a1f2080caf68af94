// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui

/** Loads the icons; a headless program activates it before icons are asked for. */
class IconManager private constructor() {
  companion object {
    @Volatile
    var isActivated: Boolean = false
      private set

    @JvmStatic
    fun activate(manager: IconManager?) {
      isActivated = true
    }
  }
}
