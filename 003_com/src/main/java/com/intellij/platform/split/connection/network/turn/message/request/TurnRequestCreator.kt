/*
 * Creates each request under a fresh transaction id and passes that id to the builder, so the
 * builder can embed it.
 */
package com.intellij.platform.split.connection.network.turn.message.request

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import org.ice4j.message.Request
import org.ice4j.stack.TransactionID

/** Builds STUN and TURN requests, each under a new transaction id. */
object TurnRequestCreator {
  private val logger = Logger.getInstance(TurnRequestCreator::class.java)

  fun create(name: String, builder: (TransactionID) -> Request): Request {
    val transactionId = TransactionID.createNewTransactionID()
    val request = builder(transactionId)
    // The id is set on the finished request whatever the builder did, so matching replies by id
    // holds.
    request.setTransactionID(transactionId.bytes)
    logger.trace { name + " request " + transactionId }
    return request
  }
}
