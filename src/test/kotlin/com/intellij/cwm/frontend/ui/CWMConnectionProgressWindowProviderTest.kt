/*
 * Checks the registered progress window provider: no window when unattended, otherwise a
 * CWMConnectionProgressDialog whose fingerprint label shows a handled pin as space-separated
 * signed byte values.
 */
package com.intellij.cwm.frontend.ui

import com.intellij.cwm.onEdt
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.thinclient.comms.ConnectionProgressWindowProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class CWMConnectionProgressWindowProviderTest {
  private val provider = ExtensionPointName<ConnectionProgressWindowProvider>("com.intellij.thinclient.connectionProgressWindowProvider")
    .extensionList.single()
  private val cs = CoroutineScope(SupervisorJob())

  @Test
  fun `a progress dialog unless unattended, showing the pin as space-separated bytes`() {
    // Passing true, the unattended case, must yield no window.
    assertNull(provider.createConnectionProgressWindow(true, cs))
    val dialog = provider.createConnectionProgressWindow(false, cs) as CWMConnectionProgressDialog
    dialog.getPinHandler().handlePin(byteArrayOf(12, -3, 127))
    // Lets UI work already queued, such as a label update from handlePin, run before the label is
    // read.
    onEdt {}
    // Bytes are signed, so 253 shows as -3.
    assertEquals("12 -3 127", onEdt { dialog.fingerprintLabel.text })
  }
}
