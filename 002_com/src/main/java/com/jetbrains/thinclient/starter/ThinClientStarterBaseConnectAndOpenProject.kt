/*
 * Invoking an instance calls ExperimentalUI's saveCurrentValueAndReapplyDefaultLaf, then clears
 * the wrapped starter's needsToStoreNewUiInStart flag.
 */
package com.jetbrains.thinclient.starter

import com.intellij.ui.ExperimentalUI

class ThinClientStarterBaseConnectAndOpenProject(private val starter: ThinClientStarterBase) {
    operator fun invoke() {
        ExperimentalUI.getInstance().saveCurrentValueAndReapplyDefaultLaf()
        starter.needsToStoreNewUiInStart = false
    }
}
