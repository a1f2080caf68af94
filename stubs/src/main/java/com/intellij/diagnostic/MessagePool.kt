// Stand-in for the IDE host: com.intellij.diagnostic, plain, called members only.
package com.intellij.diagnostic

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.CopyOnWriteArrayList

/** Told of each error that the program reports. */
fun interface MessagePoolListener {
  fun newEntryAdded(message: String, throwable: Throwable?)
}

/** The errors that the program reports (the logger's errors): its listeners are told of each one as it comes. */
class MessagePool private constructor() {
  private val listeners = CopyOnWriteArrayList<MessagePoolListener>()

  /** Tells [listener] of the errors until [parent] is disposed. */
  fun addListener(listener: MessagePoolListener, parent: Disposable) {
    listeners.add(listener)
    Disposer.register(parent) { listeners.remove(listener) }
  }

  fun addIdeFatalMessage(message: String, throwable: Throwable?) {
    for (listener in listeners) listener.newEntryAdded(message, throwable)
  }

  companion object {
    private val instance = MessagePool()

    @JvmStatic
    fun getInstance(): MessagePool = instance
  }
}
