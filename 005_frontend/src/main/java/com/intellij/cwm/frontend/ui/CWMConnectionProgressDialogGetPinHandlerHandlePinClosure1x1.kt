package com.intellij.cwm.frontend.ui

import kotlinx.coroutines.CoroutineScope

// Shows the received pin bytes, separated by spaces, as the dialog's fingerprint
internal class CWMConnectionProgressDialogGetPinHandlerHandlePinClosure1x1(
  private val dialog: CWMConnectionProgressDialog,
  private val pin: ByteArray,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    dialog.setFingerprintString(pin.joinToString(" ") { it.toString() })
  }
}
