package com.jetbrains.thinclient.flow.errors

import com.intellij.platform.split.connection.A.t.A

/** Reconnecting cannot succeed: the session ends. */
class ReconnectException(message: String) : A(message)
