package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.flow.MutableSharedFlow

/** A named flow of events that its collectors get from the moment they start. */
internal class EventFlow<T>(private val name: String, private val flow: MutableSharedFlow<T>) {
  fun name(): String = name

  suspend fun emit(value: T) {
    flow.emit(value)
  }

  suspend fun collect(handler: suspend (T) -> Unit) {
    flow.collect { handler(it) }
  }
}
