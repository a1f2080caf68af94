package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.ice4j.message.Request
import org.ice4j.stack.TransactionID

/** A request that permits [transportPeerAddress] to send to the allocation's relayed address. */
class CreatePermissionRequest(
  val transportPeerAddress: TransportAddress,
  onSuccessResponse: suspend (Message) -> Message,
  builder: (TransactionID) -> Request,
) : TurnRequest("CreatePermission", onSuccessResponse, builder = builder)
