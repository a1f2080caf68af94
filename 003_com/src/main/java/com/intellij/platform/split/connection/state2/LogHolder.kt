package com.intellij.platform.split.connection.state2

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

internal val log: Logger = logger<ConnectionHandler>()
