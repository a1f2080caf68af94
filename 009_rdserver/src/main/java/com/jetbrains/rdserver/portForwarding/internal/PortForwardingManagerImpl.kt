/*
 * Keeps an in-memory list of forwarded ports and changes it only on the UI (event dispatch)
 * thread. New entries are added only after the feature flag check and the validator pass. Direct
 * ports are added at once, while reverse ports first wait for the client of the controller session
 * to confirm over the protocol model. Removal marks a port invalid before taking it out of the
 * list, and the query methods return filtered copies. Log and error texts come from decryptString,
 * which decodes entries of a companion string table on first use and caches them.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.getProtocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

internal abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
    /**
     * Gate for every create path: assertPortForwardingEnabled reads it through
     * isPortForwardingEnabled, so creating a port while it is false throws
     * IllegalArgumentException before anything is built or validated.
     */
    val portForwardingEnabled: Property<Boolean> = Property(false)

    /**
     * Exposes the private mutable list through the read-only IViewableList type, so outside code
     * sees the same entries that the create and remove methods change.
     */
    internal val forwardedPorts: IViewableList<ForwardedPortImpl>
        get() = mutableForwardedPortsList

    @Deprecated("Please use tryCreatePort() method instead.")
    protected fun createPort(
        portNumber: Int,
        labels: Set<String>,
        configuration: PortConfiguration,
        presentation: PortPresentation
    ): ForwardedPort {
        // Delegates to the direct path, so this older API never asks for user confirmation, even
        // for reverse configurations.
        val result = createDirectPort(portNumber, configuration, presentation, labels)
        if (result is PortForwardingResult.Success) return result.port
        // Any result that is not Success is assumed to be an Error subtype; a result outside both
        // would fail this cast with ClassCastException.
        result as PortForwardingResult.Error
        return when (result) {
            is PortForwardingResult.PortAlreadyForwarded -> {
                // Per-client reversed ports clash with ports on the frontend side, and all other
                // configurations clash with ports on the backend side, so the origin port is
                // searched for on the matching side with the same number.
                val filteredPorts = if (configuration.isPerClientReversedForwardedPort) {
                    ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, portNumber)
                } else {
                    ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
                }
                // single() throws unless exactly one port matches, so the exception always carries
                // one origin port.
                val originPort = filteredPorts.single()
                throw PortAlreadyForwardedException(result.message, originPort)
            }
            else -> error(result.message)
        }
    }

    /**
     * Steps run in a fixed order: thread assertion, enabled check, building the entry, validation
     * against a snapshot, logging, then insertion. For example, if 8080 is already forwarded, the
     * validator's non-null result is returned and the list stays unchanged.
     */
    protected fun createDirectPort(
        portNumber: Int,
        configuration: PortConfiguration,
        presentation: PortPresentation,
        labels: Set<String> = emptySet()
    ): PortForwardingResult {
        val stringKey = 129390249544529L
        ThreadingAssertions.assertEventDispatchThread()
        assertPortForwardingEnabled()
        val impl = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
        // A non-null validator result ends the call early and becomes the returned error; null
        // means the port may be added.
        ForwardedPortValidator.validatePort(forwardedPorts.toList(), impl)?.let { return it }
        // getMoniker is evaluated here, so a configuration that is neither UrlExposure nor
        // TcpForwarding throws after validation and before the port is added.
        logger.info(decryptString(-64810487, -64782432, stringKey.toInt()) + portNumber +
                decryptString(-64810490, 64809884, stringKey.toInt()) + impl.configuration.javaClass.simpleName +
                decryptString(-64810489, 64792297, stringKey.toInt()) + getMoniker(configuration) +
                decryptString(-64810492, -64811750, stringKey.toInt()) + labels)
        mutableForwardedPortsList.add(impl)
        logger.info(decryptString(-64810491, -64811313, stringKey.toInt()) + portNumber)
        return PortForwardingResult.Success(impl)
    }

    /**
     * Validation runs before the suspending confirmation, and the list is not checked again after
     * the answer arrives; only confirmed ports are inserted.
     */
    protected suspend fun createReversePort(
        portNumber: Int,
        configuration: PortConfiguration,
        presentation: PortPresentation,
        labels: Set<String> = emptySet()
    ): PortForwardingResult {
        val stringKey = 98666194162081L
        ThreadingAssertions.assertEventDispatchThread()
        assertPortForwardingEnabled()
        val impl = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
        ForwardedPortValidator.validatePort(forwardedPorts.toList(), impl)?.let { return it }
        // A false answer from the client returns DeclinedByUsers and leaves the list unchanged; a
        // missing controller session throws inside isForwardingConfirmed instead.
        if (!isForwardingConfirmed(portNumber)) {
            return PortForwardingResult.DeclinedByUsers(portNumber)
        }
        mutableForwardedPortsList.add(impl)
        logger.info(decryptString(2089535731, -2089520102, stringKey.toInt()) + portNumber)
        return PortForwardingResult.Success(impl)
    }

    override fun isPortForwardingEnabled(): Boolean = portForwardingEnabled.value

    @RequiresEdt
    override fun removePort(port: ForwardedPort): Boolean {
        val stringKey = 12919968570084L
        logger.info(decryptString(-706968662, 706961145, stringKey.toInt()) + port.targetPortNumber)
        return if (port in mutableForwardedPortsList) {
            (port as ForwardedPortImpl).valid = false
            mutableForwardedPortsList.remove(port)
        } else {
            // The guard avoids building the message when debug logging is off.
            if (logger.isDebugEnabled) {
                logger.debug(decryptString(-706968663, 706937613, stringKey.toInt()) + port.targetPortNumber +
                        decryptString(-706968664, -706965822, stringKey.toInt()))
            }
            false
        }
    }

    @RequiresEdt
    override fun getPorts(label: String): List<ForwardedPort> {
        // Returns a new list holding only ports that carry the label; an unknown label gives an
        // empty list.
        return mutableForwardedPortsList.filter { label in it.labels }
    }

    @RequiresEdt
    override fun getPorts(): List<ForwardedPort> {
        // Copies the list, so later adds or removals do not show in the returned list.
        return mutableForwardedPortsList.toList()
    }

    @RequiresEdt
    @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
    override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
        // Matches only DIRECT ports with this target number; reverse ports with the same number
        // are left out.
        return ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(
            forwardedPorts, PortDirectionType.DIRECT, hostPortNumber
        )
    }

    private fun assertPortForwardingEnabled() {
        val stringKey = 88062778216496L
        // require throws IllegalArgumentException, unlike the check-based helpers below, which
        // throw IllegalStateException.
        require(isPortForwardingEnabled()) { decryptString(1231194490, 1231192591, stringKey.toInt()) }
    }

    /**
     * The only mutable store of ports; it is changed only by the create and remove methods, which
     * assert or require the UI thread.
     */
    private val mutableForwardedPortsList: ViewableList<ForwardedPortImpl> = ViewableList()

    /**
     * Gives a short label for logging: the exposed URL for URL exposures and the forwarding type
     * for TCP forwarding. Any other configuration class throws IllegalStateException.
     */
    private fun getMoniker(configuration: PortConfiguration): String {
        val stringKey = 68861718653548L
        return when (configuration) {
            is PortConfiguration.UrlExposure -> configuration.exposedUrl
            is PortConfiguration.TcpForwarding -> configuration.type.toString()
            else -> error(decryptString(-507972827, -507997228, stringKey.toInt()) + configuration.javaClass)
        }
    }

    /**
     * The target number is checked against the valid range first. Global ports checked outside the
     * per-client mode must not already be forwarded. Both per-client TCP configurations also need
     * their preferred number in range and a free target. Exposed ports pass without further
     * checks, and anything else is an error. For example, a per-client TCP config whose preferred
     * number is out of range fails in assertPortNumber before the duplicate check runs.
     */
    private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
        val stringKey = 124222553820472L
        val validRange = PortForwardingConfiguration.validPortsRange
        check(port.targetPortNumber in validRange) {
            decryptString(785257584, 785275624, stringKey.toInt()) + port.targetPortNumber +
                    decryptString(785257599, -785277408, stringKey.toInt())
        }
        val configuration = port.configuration

        // A global configuration checked with isPerClient true skips this branch and falls through
        // to the per-client and exposure checks.
        if (configuration.isGlobalForwardedPort && !isPerClient) {
            assertPortNotForwarded(port.targetPortNumber)
            return
        }

        if (isPerClient) {
            when (configuration) {
                is PerClientTcpForwardingConfigurationImpl -> {
                    assertPortNumber(configuration.attributes.preferredPortNumber)
                    assertPortNotForwarded(port.targetPortNumber)
                    return
                }
                is PerClientTcpReversedForwardingConfigurationImpl -> {
                    assertPortNumber(configuration.attributes.preferredPortNumber)
                    assertPortNotForwarded(port.targetPortNumber)
                    return
                }
                else -> {}
            }
        }

        // Exposed ports skip the duplicate check because they are not matched against backend
        // forwarded ports here.
        if (configuration.isExposedPort) return
        error(decryptString(785257598, -785262653, stringKey.toInt()) + configuration.javaClass.name)
    }

    private fun assertPortNumber(portNumber: Int) {
        val stringKey = 97761195165404L
        val validPortsRange = PortForwardingConfiguration.validPortsRange
        val isPortValid = (portNumber in validPortsRange)
        // Throws IllegalStateException whose message ends with the rejected number.
        check(isPortValid) { decryptString(850403225, -850414294, stringKey.toInt()) + portNumber }
    }

    /**
     * Asserts that the given port number is within the range of valid ports.
     *
     * @param portNumber The port number to be validated.
     * @throws IllegalStateException if the port number does not fall within the defined acceptable range.
     */
    private fun assertPortNumberInRange(portNumber: Int){
        val stringKey = 109072055859221L
        val validRange = PortForwardingConfiguration.validPortsRange
        // Same range test as assertPortNumber, but the message includes the valid range as well as
        // the number.
        check(portNumber in validRange) {
            decryptString(-1361354415, 1361365087, stringKey.toInt()) + PortForwardingConfiguration.validPortsRange +
                    decryptString(-1361354410, 1361372389, stringKey.toInt()) + portNumber
        }
    }

    private fun assertPortNotForwarded(portNumber: Int) {
        val stringKey = 118996940484923L
        // Only ports on the backend side are compared; when several match, the first one is
        // reported as the origin.
        val originRecord = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
        if (originRecord.isNotEmpty()) {
            throw PortAlreadyForwardedException(
                decryptString(-576558983, 576579747, stringKey.toInt()) + portNumber +
                        decryptString(-576558982, 576560712, stringKey.toInt()),
                originRecord.first()
            )
        }
    }

    private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
        val stringKey = 64113522106599L
        // With no controller session there is no client to ask, so this throws
        // IllegalStateException naming the port.
        val controllerSession = getControllerSessionOrNull(application)
            ?: error(decryptString(1749711271, 1749691300, stringKey.toInt()) + portNumber)
        val model = controllerSession.getProtocol().portForwardingModel
        // Suspends until the client answers the confirmation request, and the answer is logged
        // before it is returned.
        val confirmed = model.askReverseForwardingConfirmation.startSuspending(portNumber)
        logger.info(decryptString(1749711256, -1749711842, stringKey.toInt()) + portNumber +
                decryptString(1749711257, -1749702463, stringKey.toInt()) + confirmed)
        return confirmed
    }

    /**
     * Holds the logger and the string tables; init fills both 36-slot arrays and creates the
     * logger, so decryptString and logging depend on the companion being initialised first.
     */
    companion object {
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>
        private val logger: Logger

        private val keyTable = intArrayOf(
            165, 36, 244, 137, 128, 79, 239, 167, 96, 138, 69, 155, 16, 159, 32, 94,
            6, 145, 99, 202, 209, 5, 103, 43, 211, 196, 204, 127, 38, 217, 71, 17,
            243, 185, 194, 203, 176, 68, 184, 223, 242, 162, 4, 151, 214, 173, 183, 117,
            126, 232, 235, 224, 85, 166, 105, 181, 44, 200, 114, 201, 157, 188, 60, 133,
            160, 231, 47, 152, 55, 171, 90, 40, 146, 21, 222, 110, 9, 178, 228, 130,
            57, 123, 100, 37, 233, 30, 121, 168, 207, 206, 237, 34, 72, 13, 73, 197,
            192, 95, 129, 161, 252, 225, 67, 53, 80, 113, 251, 41, 141, 163, 108, 254,
            104, 172, 149, 50, 12, 238, 120, 186, 158, 10, 179, 31, 131, 52, 61, 148,
            92, 189, 11, 3, 56, 241, 153, 193, 101, 144, 109, 70, 48, 26, 219, 115,
            65, 220, 199, 89, 116, 249, 236, 118, 229, 255, 180, 170, 102, 142, 132, 164,
            147, 247, 20, 63, 0, 18, 86, 198, 246, 143, 76, 134, 98, 119, 49, 195,
            29, 15, 156, 191, 75, 14, 230, 45, 248, 58, 216, 81, 66, 215, 28, 187,
            27, 150, 250, 42, 253, 64, 62, 139, 88, 124, 205, 140, 210, 51, 208, 125,
            190, 182, 174, 7, 106, 82, 213, 74, 135, 245, 25, 107, 19, 84, 175, 24,
            112, 122, 59, 2, 87, 46, 136, 212, 8, 22, 78, 77, 240, 39, 33, 23,
            169, 1, 218, 111, 83, 97, 177, 227, 226, 221, 154, 234, 54, 91, 93, 35
        )

        init {
            // Unpacks the length-prefixed segments of the two data blocks into the table of encrypted strings
            val strings = arrayOfNulls<String>(36)
            var count = 0
            var data = ""
            var dataLength = data.length
            // The first segment length is fixed at 6; every later length is read from the
            // character just before its segment.
            var segmentLength = 6
            var offset = -1
            var xorKey = 127
            var lastBlock = false
            while (true) {
                if (data.isEmpty()) break
                // Moves past the length character, or from -1 to 0 at the start of a block, so the
                // substring starts at the segment's first character.
                offset++
                val chars = data.substring(offset, offset + segmentLength).toCharArray()
                var index = 0
                do {
                    // The mask cycles with period 7 over the segment's characters. For example,
                    // index 9 gives 9 % 7 = 2, mask 24, so in the first block each such character
                    // is XORed with 127 xor 24 = 103.
                    val mask = when (index % 7) {
                        0 -> 67
                        1 -> 96
                        2 -> 24
                        3 -> 127
                        4 -> 43
                        5 -> 66
                        else -> 76
                    }
                    chars[index] = (chars[index].code xor (xorKey xor mask)).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                offset += segmentLength
                // While the block has data left, the character at offset gives the length of the
                // next segment.
                if (offset < dataLength) {
                    segmentLength = data[offset].code
                    continue
                }
                // After the second block ends, unpacking stops. Otherwise it switches to the
                // second block with its own XOR key and a first segment length of '/'.code, which
                // is 47.
                if (lastBlock) break
                data = ""
                dataLength = data.length
                segmentLength = '/'.code
                offset = -1
                xorKey = 57
                lastBlock = true
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(36)
            logger = Logger.getInstance(PortForwardingManagerImpl::class.java)
        }

        // Obfuscator guard: null in normal operation
        fun controlFlags(): IntArray? = null

        // Decodes one entry of the encrypted string table and caches the result
        private fun decryptString(slotSeed: Int, keySeed: Int, key: Int): String {
            // Only the low 16 bits of the mixed seed are used as the table index.
            val slot = (slotSeed xor key xor 0xffff995f.toInt()) and 0xffff
            // Each slot is decoded at most once, and later calls return the cached interned
            // string.
            if (decryptedStrings[slot] == null) {
                // An empty table slot returns at once and is not cached, so it is looked up again
                // on every call.
                val chars = (encryptedStrings[slot] ?: return "").toCharArray()
                // The shift comes from keyTable, indexed by the low byte of the first encoded
                // character.
                val shift = keyTable[chars[0].code and 0xff]
                val mixed = keySeed xor key
                // Subtracting the shift can go negative, so 256 is added to stay in 0..255. For
                // example, a low byte of 10 with a shift of 20 gives -10, which wraps to 246.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The odd-position key starts from the second byte of the mixed seed and wraps
                // into 0..255 the same way.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (index in chars.indices) {
                    if (index % 2 == 0) {
                        chars[index] = (chars[index].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and then XORed with the
                        // character just decoded, so each key depends on earlier characters at the
                        // same parity. For example, a key of 1 rotates to 32 before the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                    } else {
                        chars[index] = (chars[index].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                    }
                }
                decryptedStrings[slot] = String(chars).intern()
            }
            // Not null here, because the slot was either cached before or filled just above, and
            // an empty slot returned earlier.
            return decryptedStrings[slot]!!
        }
    }
}
