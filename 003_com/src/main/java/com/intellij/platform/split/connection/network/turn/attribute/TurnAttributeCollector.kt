/*
 * Reads typed attribute values from decoded ice4j messages. Each nullable getter returns null when
 * the attribute is missing or is of another class. Only the two address getters throw, with a
 * StunException that names the message and the numeric attribute type.
 */
package com.intellij.platform.split.connection.network.turn.attribute

import org.ice4j.StunException
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.NonceAttribute
import org.ice4j.attribute.RealmAttribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

/** Reads the attributes of STUN and TURN responses. */
object TurnAttributeCollector {
  fun getMappedAddress(message: Message): TransportAddress = getXorAddress(message, Attribute.XOR_MAPPED_ADDRESS)

  fun getRelayedAddress(message: Message): TransportAddress = getXorAddress(message, Attribute.XOR_RELAYED_ADDRESS)

  fun getLifetimeSeconds(message: Message): Int? = (message.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime

  /** The error code, such as 401 or 438, of an error response. */
  fun getErrorCode(message: Message): Int? = (message.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute)?.errorCode?.code

  /**
   * Reads the same ERROR-CODE attribute as getErrorCode.
   */
  fun getErrorReason(message: Message): String? = (message.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute)?.reasonPhrase

  fun getRealm(message: Message): ByteArray? = (message.getAttribute(Attribute.REALM) as? RealmAttribute)?.realm

  fun getNonce(message: Message): ByteArray? = (message.getAttribute(Attribute.NONCE) as? NonceAttribute)?.nonce

  private fun getXorAddress(message: Message, type: Char): TransportAddress {
    // An attribute of any other class counts as absent, so it leads to the exception below.
    val attribute = message.getAttribute(type) as? XorMappedAddressAttribute
      ?: throw StunException(StunException.ILLEGAL_ARGUMENT, message.name + " has no attribute " + type.code)
    // The address is decoded with the message's own transaction id, which STUN's XOR encoding uses
    // for IPv6 addresses.
    return attribute.getAddress(message.transactionID)
  }
}
