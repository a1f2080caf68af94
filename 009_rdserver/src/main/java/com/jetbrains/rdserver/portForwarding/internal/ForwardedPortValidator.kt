/*
 * Checks whether a new forwarded port can join the ports already forwarded, returning a
 * PortForwardingResult for the first problem found, or null when the port is acceptable.
 * validatePort picks the check from the port's configuration kind. Global and per-client direct
 * ports are checked against backend-side ports, per-client reversed ports against frontend-side
 * ports, and exposed ports only for range. The direction checks run the range test, then the
 * duplicate test, then the cycle test, and stop at the first failure. Error and log text comes
 * from decryptString, which decodes entries of a table built once at object initialization and
 * caches each result.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

internal object ForwardedPortValidator {
  // Substitution table that turns the first char of an encrypted string into its key offset
  private val keySubstitution = intArrayOf(
    239, 118, 125, 28, 248, 97, 251, 237, 37, 79,
    90, 77, 85, 225, 130, 112, 245, 162, 11, 151,
    71, 242, 204, 158, 157, 88, 182, 241, 99, 230,
    121, 14, 65, 250, 234, 12, 137, 62, 139, 60,
    185, 32, 94, 148, 74, 110, 10, 95, 13, 114,
    252, 41, 82, 219, 240, 161, 119, 154, 222, 45,
    194, 144, 107, 159, 59, 55, 92, 15, 51, 168,
    2, 164, 205, 108, 87, 155, 209, 91, 193, 23,
    84, 202, 223, 228, 165, 143, 29, 238, 233, 48,
    3, 115, 4, 30, 54, 31, 26, 39, 17, 6,
    57, 103, 138, 186, 218, 210, 109, 66, 207, 78,
    20, 25, 226, 221, 220, 140, 27, 64, 63, 255,
    89, 196, 203, 200, 178, 246, 208, 214, 53, 47,
    44, 187, 141, 69, 56, 102, 116, 58, 42, 253,
    176, 9, 177, 206, 61, 215, 38, 131, 184, 149,
    1, 73, 101, 142, 106, 244, 199, 167, 129, 191,
    229, 174, 235, 198, 68, 40, 211, 197, 156, 152,
    134, 72, 135, 188, 123, 126, 227, 117, 34, 111,
    52, 8, 21, 122, 150, 195, 166, 160, 22, 190,
    201, 24, 170, 127, 192, 75, 171, 7, 128, 183,
    212, 93, 146, 247, 175, 50, 35, 169, 104, 136,
    49, 243, 181, 163, 172, 105, 120, 100, 232, 70,
    216, 46, 43, 180, 33, 113, 189, 236, 124, 254,
    147, 83, 231, 213, 76, 98, 86, 5, 179, 173,
    67, 133, 19, 132, 36, 217, 80, 0, 81, 224,
    145, 96, 249, 16, 153, 18
  )

  // Encrypted string table and the lazily decrypted values
  private val encryptedStrings: Array<String?> = decodeStringTable()
  /**
   * One cache slot per table entry; a slot is filled the first time decryptString resolves that
   * index and is returned directly on later calls.
   */
  private val decryptedStrings = arrayOfNulls<String>(8)

  private val logger = Logger.getInstance(ForwardedPortValidator::class.java)

  /**
   * The branches are tried in order, so a configuration satisfying several predicates is handled
   * by the first one that matches; one matching none makes error throw IllegalStateException, with
   * the configuration class name appended to the message.
   */
  fun validatePort(forwardedPorts: List<ForwardedPort>, newForwardedPort: ForwardedPort): PortForwardingResult? {
    val result = when {
      newForwardedPort.configuration.isGlobalForwardedPort ->
        validateDirectPort(forwardedPorts, newForwardedPort)
      newForwardedPort.configuration.isPerClientDirectForwardedPort ->
        validateDirectPort(forwardedPorts, newForwardedPort)
      newForwardedPort.configuration.isPerClientReversedForwardedPort ->
        validateReversePort(forwardedPorts, newForwardedPort)
      newForwardedPort.configuration.isExposedPort ->
        validateExposedPort(newForwardedPort)
      else -> error(decryptString(-232333163, 232347394, -232345623) + newForwardedPort.configuration::class.simpleName)
    }
    // The message lambda is evaluated only when debug logging is enabled, so the result is not
    // formatted otherwise.
    logger.debug { decryptString(-232333164, 232356471, -232345623) + result }
    return result
  }

  /**
   * Null means the number passed; otherwise the result carries both the rejected number and the
   * allowed range so the caller can report them.
   */
  fun validatePortInRange(rawPortNumber: Int): PortForwardingResult? {
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    return if (rawPortNumber !in validPortsRange)
      PortForwardingResult.PortOutOfValidRange(rawPortNumber, PortForwardingConfiguration.validPortsRange)
    else
      null
  }

  private fun validateDirectPort(
    forwardedPorts: List<ForwardedPort>,
    forwardedPort: ForwardedPort
  ): PortForwardingResult? {
    // require throws IllegalArgumentException for a reversed or exposed configuration, which can
    // only reach here if a caller bypasses validatePort's dispatch.
    require(
      forwardedPort.configuration.isGlobalForwardedPort || forwardedPort.configuration.isPerClientDirectForwardedPort
    ) {
      decryptString(178362344, -178367527, 178378898) + forwardedPort.configuration::class.java.simpleName
    }

    val targetPortNumber = forwardedPort.targetPortNumber

    // Range comes first, so an out-of-range number is reported as such even when it would also be
    // a duplicate or part of a cycle.
    validatePortInRange(targetPortNumber)?.let { return it }

    val existingPorts = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, targetPortNumber)
    if (existingPorts.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(targetPortNumber)
    }

    // A new direct port is rejected when, together with an existing reversed port, it would send
    // traffic back to where it came from.
    if (isBackendCyclicForwarding(forwardedPorts, targetPortNumber)) {
      return PortForwardingResult.CyclicForwardingError(targetPortNumber)
    }

    return null
  }

  private fun validateReversePort(
    forwardedPorts: List<ForwardedPort>,
    forwardedPort: ForwardedPort
  ): PortForwardingResult? {
    require(forwardedPort.configuration.isPerClientReversedForwardedPort) {
      decryptString(971218891, -971219873, 971231408) + forwardedPort.configuration::class.java.simpleName
    }

    val targetPortNumber = forwardedPort.targetPortNumber

    validatePortInRange(targetPortNumber)?.let { return it }

    // Mirrors the direct case, with the frontend filter and the frontend cycle check in place of
    // the backend ones.
    val existingPorts = ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, targetPortNumber)
    if (existingPorts.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(targetPortNumber)
    }

    if (isFrontendCyclicForwarding(forwardedPorts, targetPortNumber)) {
      return PortForwardingResult.CyclicForwardingError(targetPortNumber)
    }

    return null
  }

  private fun validateExposedPort(
    forwardedPort: ForwardedPort
  ): PortForwardingResult? {
    require(forwardedPort.configuration.isExposedPort) {
      decryptString(-19538421, 19538107, -19558029) + forwardedPort.configuration::class.simpleName
    }
    // Exposed ports are never compared with other ports; only the range decides.
    return validatePortInRange(forwardedPort.targetPortNumber)
  }

  /**
   * Reports a cycle when either the backend check or the frontend check finds one, trying the
   * backend side first.
   */
  private fun isCyclicForwarding(forwardedPorts: List<ForwardedPort>, portNumber: Int): Boolean {
    if (isBackendCyclicForwarding(forwardedPorts, portNumber))
      return true
    if (isFrontendCyclicForwarding(forwardedPorts, portNumber))
      return true
    return false
  }

  private fun isBackendCyclicForwarding(forwardedPorts: List<ForwardedPort>, portNumber: Int): Boolean {
    val backendDirectPorts = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(
      forwardedPorts,
      PortDirectionType.DIRECT,
      portNumber
    )
    // Both early returns skip the pairwise loop when there is nothing to pair; otherwise every
    // direct/reverse pair is compared, costing the product of the two list sizes.
    if (backendDirectPorts.isEmpty()) return false

    val frontendReversePorts = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(
      forwardedPorts,
      PortDirectionType.REVERSED,
      portNumber
    )
    if (frontendReversePorts.isEmpty()) return false

    for (directPort in backendDirectPorts) {
      for (reversePort in frontendReversePorts) {
        if (isPortsCauseCyclicForwarding(directPort = directPort, reversePort = reversePort)) {
          return true
        }
      }
    }
    return false
  }

  /**
   * Same shape as the backend check, but target and counterpart filtering are swapped between the
   * direct and the reversed lists.
   */
  private fun isFrontendCyclicForwarding(forwardedPorts: List<ForwardedPort>, portNumber: Int): Boolean {
    val frontendDirectPorts = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(
      forwardedPorts,
      PortDirectionType.DIRECT,
      portNumber
    )
    if (frontendDirectPorts.isEmpty()) return false

    val backendReversePorts = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(
      forwardedPorts,
      PortDirectionType.REVERSED,
      portNumber
    )
    if (backendReversePorts.isEmpty()) return false

    for (directPort in frontendDirectPorts) {
      for (reversePort in backendReversePorts) {
        if (isPortsCauseCyclicForwarding(directPort = directPort, reversePort = reversePort)) {
          return true
        }
      }
    }
    return false
  }

  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
    // Both numbers must match. For example, direct (target 8080, counterpart 3000) and reversed
    // (target 8080, counterpart 3000) form a cycle, while a reversed counterpart of 3001 does not.
    return directPort.targetPortNumber == reversePort.targetPortNumber &&
           directPort.counterpartPortNumber == reversePort.counterpartPortNumber
  }

  // Splits the packed data into length-prefixed chunks and unmasks each of them
  private fun decodeStringTable(): Array<String?> {
    val masks = intArrayOf(93, 53, 75, 122, 99, 7, 122)
    val table = arrayOfNulls<String>(8)
    var count = 0
    // Each triple gives packed data, its first chunk length and a key. count runs across all
    // triples, so their chunks fill table slots in order and together must fit the eight slots.
    for ((data, firstChunkLength, key) in listOf(Triple("", 5, 98), Triple("", 'C'.code, 116))) {
      var chunkLength = firstChunkLength
      var position = 0
      while (data.isNotEmpty()) {
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          // The key is combined with a mask that repeats every seven positions, so equal chars at
          // different positions decode differently.
          chars[j] = (chars[j].code xor (key xor masks[j % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        position += chunkLength
        if (position >= data.length) break
        // After each chunk, the next char holds the following chunk's length and is stepped over.
        chunkLength = data[position].code
        position++
      }
    }
    return table
  }

  private fun decryptString(id: Int, seed: Int, methodKey: Int): String {
    // The three arguments fold into a 16-bit index that must land in 0..7 to fit both eight-slot
    // arrays.
    val index = (id xor methodKey xor 0x4f7e) and 0xffff
    decryptedStrings[index]?.let { return it }
    val chars = (encryptedStrings[index] ?: return "").toCharArray()
    // The first stored char, through the substitution table, selects an offset shared by both
    // position keys.
    val offset = keySubstitution[chars[0].code and 0xff]
    val mixed = seed xor methodKey
    // The even-position key is the low byte of seed xor methodKey minus the offset, wrapped into
    // 0..255. For example, a low byte of 16 with offset 20 gives -4, which becomes 252.
    var evenKey = (mixed and 0xff) - offset
    if (evenKey < 0) evenKey += 256
    var oddKey = ((mixed and 0xffff) ushr 8) - offset
    if (oddKey < 0) oddKey += 256
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        // The key is rotated right by three bits within a byte and mixed with the char just
        // decoded, so each key depends on all earlier chars at the same parity.
        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
      }
      else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    val decrypted = String(chars).intern()
    // Interned and cached so repeated lookups of the same index skip decoding and return the same
    // instance.
    decryptedStrings[index] = decrypted
    return decrypted
  }
}
