// Stand-in for the IDE host: com.intellij.platform.ide.bootstrap, plain, called members only.
@file:JvmName("SplashManagerKt")

package com.intellij.platform.ide.bootstrap

import java.awt.Window

/** Whether the start-up splash is shown. */
@Volatile
var isSplashVisible: Boolean = true

fun hideSplash() {
  isSplashVisible = false
}

/** A window about to be shown hides the splash first. */
fun hideSplashBeforeShow(window: Window) {
  hideSplash()
}
