// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui

/** Loads the icons; a headless program activates it before icons are asked for. This host loads no icons. */
class IconManager private constructor() {
  companion object {
    @JvmStatic
    fun activate(manager: IconManager?) {
    }
  }
}
