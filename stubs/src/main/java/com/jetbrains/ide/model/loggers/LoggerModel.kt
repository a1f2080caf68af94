// Stand-in for the rd protocol model: com.jetbrains.ide.model.loggers, plain data holders, called members only.
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal

/** The client's log of its backend: each message that the backend sends is written to the client's log. */
class LoggerModel {
  val backendMessage: Signal<String> = Signal()
}

val IProtocol.loggerModel: LoggerModel
  get() = getOrCreateExtension("loggerModel", ::LoggerModel)
