/*
 * Supplies the thin client's connection progress window: null in unattended mode, so no dialog
 * appears, otherwise a CWMConnectionProgressDialog given the caller's coroutine scope.
 */
package com.intellij.cwm.frontend.ui

import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.ConnectionProgressWindowProvider
import kotlinx.coroutines.CoroutineScope

class CWMConnectionProgressWindowProvider: ConnectionProgressWindowProvider {
  override fun createConnectionProgressWindow(isUnattendedMode: Boolean, cs: CoroutineScope): ConnectionProgressWindow? {
    return if (isUnattendedMode) null else CWMConnectionProgressDialog(cs)
  }
}
