/*
 * Hides the startup splash screen whenever it is told that a progress window was created.
 */
package com.jetbrains.thinclient.flow

import com.intellij.openapi.progress.util.ProgressWindow
import com.intellij.platform.ide.bootstrap.hideSplash

class SplashProgressListener() : ProgressWindow.Listener {
    override fun progressWindowCreated(pw: ProgressWindow) {
        // Nothing here checks for earlier calls, so each notification calls hideSplash again.
        hideSplash()
    }
}
