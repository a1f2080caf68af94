// Stand-in for the IDE host: com.intellij.platform.ide.bootstrap, plain, called members only.
package com.intellij.platform.ide.bootstrap

/** Whether the start-up splash is shown. */
@Volatile
var isSplashVisible: Boolean = true

fun hideSplash() {
  isSplashVisible = false
}
