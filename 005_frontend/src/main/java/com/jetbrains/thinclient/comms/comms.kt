package com.jetbrains.thinclient.comms

import kotlinx.coroutines.CoroutineScope

/** Receives the pin of the certificate that the host presents while the client connects. */
fun interface PinHandler {
  fun handlePin(pin: ByteArray)
}

/** Shows the progress of the client's connection. */
interface ConnectionProgressWindow {
  fun getPinHandler(): PinHandler
}

/** Makes the connection progress window; none in unattended mode. */
interface ConnectionProgressWindowProvider {
  fun createConnectionProgressWindow(isUnattendedMode: Boolean, cs: CoroutineScope): ConnectionProgressWindow?
}
