/*
 * Sends stream frames over one transport and receives only control frames back from it.
 */
package com.intellij.platform.split.connection.transport.session

import com.intellij.platform.split.connection.transport.protocol.frames.ControlFrame
import com.intellij.platform.split.connection.transport.protocol.frames.Frame

/** The frames that go over one transport. */
interface TransportSession {
  fun isOpen(): Boolean

  fun send(frame: Frame)

  suspend fun receiveFrame(): ControlFrame
}
