package com.intellij.platform.split.connection.impl.holder

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.core.SplitConnection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Holds the client's connection to its backend. */
@Service(Service.Level.APP)
class SplitConnectionHolder {
  private val current = MutableStateFlow<SplitConnection?>(null)

  /** The open connection, or null while there is none. */
  val connection: StateFlow<SplitConnection?>
    get() = current

  companion object {
    @JvmStatic
    fun getInstance(): SplitConnectionHolder = service()
  }
}
