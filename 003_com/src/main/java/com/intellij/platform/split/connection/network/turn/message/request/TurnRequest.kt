package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message
import org.ice4j.message.Request
import org.ice4j.stack.TransactionID

/** A request to a TURN server, with what is done with its success or error response. */
open class TurnRequest(
  val name: String,
  val onSuccessResponse: suspend (Message) -> Message = TurnRequestOnSuccessResponseClosure(),
  val onErrorResponse: suspend (Message) -> Message = TurnRequestOnErrorResponseClosure(),
  builder: (TransactionID) -> Request,
) {
  val request: Request = TurnRequestCreator.create(name, builder)
}
