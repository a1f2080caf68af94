package com.intellij.platform.split.connection.core.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The scope that connection work runs in, apart from the lifetime of any one connection. */
internal class ConnectionCoroutines {
  val scope: CoroutineScope = CoroutineScope(SupervisorJob())
}

internal val connectionCoroutines: ConnectionCoroutines = ConnectionCoroutines()

internal val connectionDispatcher: CoroutineDispatcher = Dispatchers.IO
