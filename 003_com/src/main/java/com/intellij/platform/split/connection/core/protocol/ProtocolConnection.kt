package com.intellij.platform.split.connection.core.protocol

import com.intellij.platform.split.connection.core.SplitConnection

/** A connection whose other side introduced itself in its handshake. */
interface ProtocolConnection : SplitConnection {
  val handle: ProtocolHandle?
}

/** What the other side of a connection told about itself: for a guest, its guest info. */
class ProtocolHandle(val guestInfo: Any?)
