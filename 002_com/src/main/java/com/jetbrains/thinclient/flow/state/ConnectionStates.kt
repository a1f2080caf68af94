/*
 * Holds one connection state in a state flow that starts as NotConnected. Callers set it through
 * updateState, and collectors of state then see each new value, though setting a value equal to
 * the current one emits nothing.
 */
package com.jetbrains.thinclient.flow.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The state of the client's connection, as the UI shows it. */
object ConnectionStates {
  val stateHandler: StateHandler = StateHandler()

  class StateHandler {
    private val current = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.NotConnected)

    val state: StateFlow<ConnectionStateKind>
      get() = current

    fun updateState(kind: ConnectionStateKind) {
      current.value = kind
    }
  }
}
