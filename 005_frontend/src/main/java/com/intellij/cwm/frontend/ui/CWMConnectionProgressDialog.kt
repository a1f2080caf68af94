package com.intellij.cwm.frontend.ui

import com.intellij.openapi.application.EDT
import com.intellij.openapi.ui.DialogWrapper
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.PinHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.swing.JLabel

/** The dialog that shows a guest's connection to the host, with the fingerprint of the host's certificate. */
class CWMConnectionProgressDialog(private val cs: CoroutineScope) : DialogWrapper(), ConnectionProgressWindow {
  internal val fingerprintLabel = JLabel()

  fun setFingerprintString(fingerprint: String) {
    fingerprintLabel.text = fingerprint
  }

  override fun getPinHandler(): PinHandler = PinHandler { pin ->
    cs.launch(Dispatchers.EDT, block = CWMConnectionProgressDialogGetPinHandlerHandlePinClosure1x1(this, pin))
  }
}
