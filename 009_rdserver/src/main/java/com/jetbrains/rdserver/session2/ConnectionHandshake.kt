package com.jetbrains.rdserver.session2

import com.intellij.platform.split.connection.V.A.A.Y
import com.intellij.platform.split.connection.V.t.A.B

class ConnectionHandshake(private val connection: B) {
  suspend fun handshake(): Y = connection.A().t()
}
