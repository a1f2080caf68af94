/*
 * Prepares and launches the unattended remote-development host. premain settles the new-UI choice
 * and turns unattended mode on. start then applies initial configuration, parses host and port
 * from the command line, records relaunch arguments, initialises the mode inside a telemetry span
 * and prints the resulting direct link. premain must run before start, because start reads the
 * needsToStoreNewUiInStart flag that premain sets. Every literal text comes from decryptString,
 * which maps an id, salt and seed to a cached entry of a table built once by decodeStringTable.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectiveInvoker
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.PortSelector
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.util.concurrent.CancellationException
import kotlin.io.path.exists

object UnattendedStarterUtil {
  // Per-position masks used when unpacking the string table.
  private val SEGMENT_MASKS = intArrayOf(75, 4, 44, 99, 37, 63, 30)

  // Start offset for the rolling keys, chosen by the low byte of an entry's first char.
  private val KEY_SHIFTS = intArrayOf(
    171, 59, 217, 156, 103, 6, 49, 20, 99, 8,
    194, 168, 183, 174, 150, 32, 152, 46, 146, 130,
    65, 39, 44, 229, 89, 36, 234, 26, 5, 224,
    206, 74, 247, 137, 119, 195, 170, 165, 169, 77,
    90, 155, 201, 153, 192, 226, 125, 33, 178, 147,
    78, 218, 92, 203, 180, 242, 30, 60, 9, 28,
    104, 18, 97, 3, 151, 94, 76, 13, 220, 161,
    11, 81, 191, 47, 179, 149, 84, 225, 80, 255,
    15, 132, 249, 115, 182, 10, 93, 175, 162, 66,
    29, 17, 110, 114, 215, 1, 160, 135, 82, 159,
    187, 190, 87, 113, 154, 211, 157, 54, 199, 239,
    219, 50, 251, 126, 231, 7, 71, 111, 173, 254,
    127, 188, 138, 105, 51, 158, 42, 69, 230, 198,
    83, 85, 140, 129, 53, 145, 241, 62, 58, 204,
    166, 139, 23, 70, 148, 128, 98, 248, 63, 25,
    31, 196, 16, 55, 232, 223, 222, 200, 107, 163,
    184, 19, 106, 12, 136, 27, 172, 141, 207, 61,
    208, 143, 57, 21, 233, 189, 38, 240, 40, 221,
    177, 73, 96, 210, 185, 214, 24, 79, 88, 109,
    108, 41, 117, 193, 197, 45, 56, 133, 95, 250,
    244, 124, 116, 216, 48, 144, 35, 245, 228, 75,
    243, 64, 123, 52, 122, 164, 72, 202, 86, 252,
    205, 176, 91, 186, 131, 22, 118, 100, 167, 181,
    120, 236, 4, 101, 14, 102, 142, 235, 68, 34,
    43, 246, 134, 121, 209, 2, 0, 237, 67, 212,
    253, 213, 112, 37, 227, 238
  )

  /**
   * Built once when the object initialises; decodeBlob fills slots in order, so slots past the
   * last entry stay null.
   */
  private val encryptedStrings: Array<String?> = decodeStringTable()
  /**
   * Holds unmasked entries under the same index as encryptedStrings; a slot is filled on first
   * request and reused afterwards.
   */
  private val decryptedStrings = arrayOfNulls<String>(32)

  private val logger: Logger = Logger.getInstance(UnattendedStarterUtil::class.java)

  /**
   * Set only by premain when it overrides the UI value for this session; start reads it to store
   * that choice on the event thread, and it stays false if premain never runs or needs no
   * override.
   */
  @JvmField
  internal var needsToStoreNewUiInStart: Boolean = false

  internal fun premain() {
    val seed = 2379483711919L
    // The call target is resolved at runtime by id.
    val lookupArguments = ReflectiveInvoker.arguments(decryptString(-71826360 - 29066, -71826360 - 26771, seed.toInt()))
    val lookupMethod = ReflectiveInvoker.method(813587850965363744L, seed)
    val propertyValue = try {
      lookupMethod.invoke(null, *lookupArguments) as String?
    }
    catch (e: InvocationTargetException) {
      // Rethrows the exception raised inside the target instead of the reflection wrapper, so
      // callers see the real failure.
      throw e.targetException
    }
    // Null means no explicit choice, which hands the decision to the config-directory check below.
    val useNewUI = with(UnattendedModeManagerImpl) { propertyValue.toBooleanWithNumerics() }
    val shouldOverrideNewUI = when {
      useNewUI != null -> {
        logger.info("${decryptString(-71826360 - 29065, 71826360 + 11149, seed.toInt())}$useNewUI${decryptString(-71826360 - 29068, 71826360 + 8572, seed.toInt())}")
        useNewUI
      }
      else -> {
        val visitedFileProperty = PathManager.getConfigDir().resolve(decryptString(-71826360 - 29067, -71826360 - 19770, seed.toInt()))
        if (!visitedFileProperty.exists()) {
          logger.info(decryptString(-71826360 - 29069, -71826360 - 12976, seed.toInt()))
          true
        }
        else {
          // The file already exists, so the UI setting is left untouched.
          null
        }
      }
    }

    if (shouldOverrideNewUI != null) {
      // True when the wanted value already equals the current UI; for example, wanted true while
      // isNewUI() is true skips both steps below.
      val thinClientEnvironment = shouldOverrideNewUI == ExperimentalUI.isNewUI()
      if (!thinClientEnvironment) {
        NewUiValue.overrideNewUiForOneRemDevSession(shouldOverrideNewUI)
        // The override lasts one session; this flag makes start persist it.
        needsToStoreNewUiInStart = true
      }
    }

    // Runs last, after any UI override is in place.
    UnattendedModeManagerImpl.getInstance().setUnattendedMode(true)
  }

  /**
   * Makes up to three reflective calls to the same method id, each with two text arguments, and
   * the first runs only when shouldTrustAllProjects is set; an exception from one call propagates
   * and skips the rest.
   */
  private fun setupInitialConfiguration() {
    val seed = 45159650586577L
    logger.info(decryptString(1930530030 + 26584, 1930530030 + 7028, seed.toInt()))

    // Each call target below is resolved at runtime by id.
    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      val trustArguments = ReflectiveInvoker.arguments(decryptString(1930530030 + 26585, -1930530030 - 17843, seed.toInt()),
                                                       decryptString(1930530030 + 26586, -1930530030 - 297, seed.toInt()))
      val trustMethod = ReflectiveInvoker.method(7680260024734568088L, seed)
      try {
        trustMethod.invoke(null, *trustArguments)
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    val firstArguments = ReflectiveInvoker.arguments(decryptString(1930530030 + 26587, 1930530030 - 1906, seed.toInt()),
                                                     decryptString(1930530030 + 26588, 1930530030 - 1557, seed.toInt()))
    val firstMethod = ReflectiveInvoker.method(7680260024734568088L, seed)
    try {
      firstMethod.invoke(null, *firstArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }

    val secondArguments = ReflectiveInvoker.arguments(decryptString(1930530030 + 26589, -1930530030 - 11029, seed.toInt()),
                                                      decryptString(1930530030 + 26590, -1930530030 - 17519, seed.toInt()))
    val secondMethod = ReflectiveInvoker.method(7680260024734568088L, seed)
    try {
      secondMethod.invoke(null, *secondArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * With stopAtNonOption set, recognised options and their values are dropped, and the first
   * unrecognised token plus everything after it come back unchanged.
   */
  internal fun stripRemoteDevArguments(args: List<String>): Array<out String> {
    val parser = DefaultParser()
    return parser.parse(buildCommonRemoteModeCliOptions(), args.toTypedArray(), true).args
  }

  /**
   * With overrideOptionSet given, parsing is strict and DefaultParser throws on an unknown option;
   * without it, the common options are used and parsing stops at the first unknown token.
   */
  internal suspend fun start(
    defaultPort: PortSelector,
    args: List<String>,
    overrideOptionSet: Options? = null
  ) {
    val seed = 127837271169994L
    if (application.isHeadlessEnvironment) {
      IconManager.activate(null)
    }

    setupInitialConfiguration()

    CustomInstallPathHelper.checkPath()

    if (needsToStoreNewUiInStart) {
      // Runs on the event thread with any modality, so an open modal dialog does not hold the
      // store back.
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement(), UnattendedStarterUtilStartClosure2())
    }

    val commonCLI = DefaultParser().parse(overrideOptionSet ?: buildCommonRemoteModeCliOptions(), args.toTypedArray(), overrideOptionSet == null)

    // A non-numeric value makes toInt throw NumberFormatException; without the option the caller's
    // selector is kept.
    val overridePort = commonCLI.getOptionValue('p')?.let { FixedPort(it.toInt()) } ?: defaultPort
    // Null when absent; otherwise the name is resolved here, which can need a DNS lookup and
    // throws UnknownHostException on failure.
    val hostname = commonCLI.getOptionValue('l')?.let { InetAddress.getByName(it) }

    // A restart reuses these arguments, and the host and port values given here are copied in so
    // the relaunched process binds the same way.
    val relaunchArgs = mutableListOf(decryptString(-1864601820 - -4519, 1864601820 - 32679, seed.toInt()))
    commonCLI.getOptionValue('l')?.let {
      relaunchArgs.addAll(listOf(decryptString(-1864601820 - -4518, 1864601820 - 13048, seed.toInt()), it))
    }
    commonCLI.getOptionValue('p')?.let {
      relaunchArgs.addAll(listOf(decryptString(-1864601820 - -4517, -1864601820 - -22214, seed.toInt()), it))
    }
    Restarter.setMainAppArgs(relaunchArgs)

    val span = TelemetryManager.getTracer(RDCT).spanBuilder(decryptString(-1864601820 - -4516, 1864601820 - 9096, seed.toInt())).startSpan()
    try {
      span.makeCurrent().use {
        UnattendedModeManagerImpl.getInstance().initUnattendedMode(hostname, overridePort)
        // The non-null assertion turns a missing link into a NullPointerException, which the catch
        // below records as a span error.
        val jwtDirectLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!

        // Written to standard output as well as the log, so the process that launched the host can
        // read the link.
        println("${decryptString(-1864601820 - -4521, -1864601820 - -18561, seed.toInt())}$jwtDirectLink")
        logger.info("${decryptString(-1864601820 - -4520, 1864601820 - 23289, seed.toInt())}$jwtDirectLink")
      }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown without marking the span failed, and only other throwables set
      // ERROR; finally ends the span on every path.
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }
  }

  /**
   * Declares two long-only options that each take one argument; every call builds a fresh Options
   * instance.
   */
  internal fun buildCommonRemoteModeCliOptions() = run {
    val seed = 82977409509818L
    val cliOptions = Options()
    cliOptions.addOption(
      Option.builder("").longOpt(decryptString(1358671620 - 31826, -1358671620 - -13617, seed.toInt()))
        .desc(decryptString(1358671620 - 31827, -1358671620 - -15352, seed.toInt())).hasArg()
        .argName(decryptString(1358671620 - 31828, -1358671620 - -21471, seed.toInt())).build())
    cliOptions.addOption(
      Option.builder("").longOpt(decryptString(1358671620 - 31821, -1358671620 - -31580, seed.toInt()))
        .desc(decryptString(1358671620 - 31822, -1358671620 + 37365, seed.toInt())).hasArg()
        .argName(decryptString(1358671620 - 31823, -1358671620 - -26231, seed.toInt())).build())
    cliOptions
  }

  // Splits the two packed blobs into length-prefixed entries.
  private fun decodeStringTable(): Array<String?> {
    // Has 32 slots, matching decryptedStrings; count carries over so the second blob continues
    // where the first stopped.
    val table = arrayOfNulls<String>(32)
    var count = 0
    count = decodeBlob("", 25, 13, table, count)
    decodeBlob("", 4, 104, table, count)
    return table
  }

  // Each entry is followed by the length of the next one; returns the next free table slot.
  private fun decodeBlob(blob: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
    var count = start
    // An empty blob adds no entries and returns start unchanged.
    if (blob.isEmpty()) return count
    var offset = 0
    var length = firstLength
    while (true) {
      val chars = blob.substring(offset, offset + length).toCharArray()
      for (index in chars.indices) {
        // The mask cycles with position mod 7, so positions 0 and 7 use the same mask.
        chars[index] = (chars[index].code xor (key xor SEGMENT_MASKS[index % 7])).toChar()
      }
      table[count++] = String(chars).intern()
      offset += length
      // Example: with firstLength 3 and an 8-char blob, chars 0 to 2 form the first entry and char
      // 3 holds the next length; if that length is 4, chars 4 to 7 follow and the offset reaches
      // 8, so two entries are added.
      if (offset >= blob.length) {
        return count
      }
      length = blob[offset].code
      offset++
    }
  }

  // Unmasks one table entry on first use and caches the result.
  private fun decryptString(id: Int, salt: Int, seed: Int): String {
    // Only the low 16 bits are kept; if id xor seed xor the constant ends in 0x0005, the index is
    // 5.
    val index = (id xor seed xor 0xffff9b11.toInt()) and 0xffff
    if (decryptedStrings[index] == null) {
      // A null slot returns at once and nothing is cached, so later calls repeat the lookup.
      val chars = (encryptedStrings[index] ?: return "").toCharArray()
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixed = salt xor seed
      // The even key comes from the low byte of salt xor seed and the odd key from the byte above
      // it; each has shift subtracted and is wrapped into 0 to 255, so a byte of 10 with shift 30
      // gives -20 and then 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // After each char the key is rotated right by 3 within 8 bits and xored with the char
          // just produced, so each output depends on every earlier char of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Interned and cached, so later calls for this index skip the loop.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
