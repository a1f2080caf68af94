/*
 * Reports a guest's join and leave in a shared project session to a per-session statistics sink
 * and to the lifecycle usage collector. joinSession must run first: it stores the session id,
 * connection, endpoint and sink in mutable fields, then on the IO dispatcher notifies the sink and
 * logs the connect event. reportConnectionMetrics later reads those same fields, picks a
 * disconnect reason from the connection state and measures the time since connectStartMillis. It
 * then notifies the sink and logs the disconnect in a background child job. Log texts come from a
 * table of encoded strings decoded on demand in the companion object.
 */
package com.intellij.cwm.guest.session

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.backend.session.SessionManagerHolder
import com.intellij.cwm.connection.setup.GuestJoinLinkData
import com.intellij.cwm.backend.statistics.SessionStatisticsSink
import com.intellij.cwm.backend.statistics.StatisticsMapper
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.transport.ConnectingState
import com.intellij.platform.split.connection.core.SplitConnection
import com.intellij.platform.split.connection.core.protocol.ProtocolConnection
import com.intellij.platform.split.connection.core.transport.endpoint.ConnectionEndpoint
import com.jetbrains.codeWithMe.client.GuestInfo
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.connection.ConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GuestSessionService(
  private val session: ClientProjectSession,
  private val scope: CoroutineScope
) : LifetimedService() {
  /**
   * Set only by joinSession; reportConnectionMetrics dereferences it with !!, so calling that
   * method before joinSession throws.
   */
  private var connection: SplitConnection? = null
  /**
   * Endpoint of the stored connection, also set in joinSession; notifyClientDisconnected and
   * logGuestConnected read this field rather than looking the connection up again.
   */
  var clientConnection: ConnectionEndpoint? = null
  /**
   * Copied from the join link manager in joinSession; reportConnectionMetrics refuses to report
   * without it.
   */
  private var sessionId: String? = null
  /**
   * Null when the join link data is not GuestJoinLinkData or its source yields no sink; both
   * notify methods then skip reporting.
   */
  private var statsSink: SessionStatisticsSink? = null

  /**
   * Starts at construction, but the connect job resets it after the connect notification finishes,
   * so the reported duration excludes that notification.
   */
  private var connectStartMillis = System.currentTimeMillis()

  companion object {
    // Filled during class initialisation by readBlock, one slot per string, in the order the
    // blocks list them; 17 slots bound the valid indices.
    private val encryptedStrings = arrayOfNulls<String>(17)
    // Cache of decoded results, indexed like encryptedStrings and filled lazily by decryptString.
    private val decryptedStrings = arrayOfNulls<String>(17)

    // Runs once when the companion is initialised, before any decryptString call can read the
    // table.
    init {
      // Next free slot in encryptedStrings, shared across both readBlock calls so the second block
      // continues where the first stopped.
      var count = 0

      // Each block holds length-prefixed strings; the first length is given, the next ones precede their strings
      fun readBlock(data: String, firstLength: Int, key: Int) {
        // An empty block adds nothing, leaves count unchanged and leaves its slots null.
        if (data.isEmpty()) return
        var offset = 0
        var length = firstLength
        while (true) {
          encryptedStrings[count++] = unmaskChunk(data.substring(offset, offset + length), key)
          offset += length
          if (offset >= data.length) {
            return
          }
          // After the first string, each length is stored as the code of the single character
          // before the string, so one string can be at most 65535 characters.
          length = data[offset].code
          offset++
        }
      }

      readBlock("", 14, 69)
      readBlock("", 71, 75)
    }

    private val LOG = logger<GuestSessionService>()

    // Undoes a positional XOR: each character is XORed with the block key combined with one of
    // seven masks chosen by index modulo 7, so the mask pattern repeats every seven characters.
    private fun unmaskChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      for (index in chars.indices) {
        val mask = when (index % 7) {
          0 -> 99
          1 -> 103
          2 -> 78
          3 -> 123
          4 -> 85
          5 -> 61
          else -> 87
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
      }
      // Interning lets equal decoded strings share one instance.
      return String(chars).intern()
    }

    // Decodes a stored string lazily and caches the result
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The id and key fold to a 16-bit slot number, which must land in 0..16 or the array access
      // throws.
      val index = (id xor key xor 0x497c) and 0xffff
      if (decryptedStrings[index] == null) {
        // With no encoded entry in that slot, the method returns an empty string and caches
        // nothing.
        val chars = (encryptedStrings[index] ?: return "").toCharArray()
        // The low byte of the first encoded character selects an offset from this 256-entry
        // permutation; the first character is itself decoded too.
        val offset = when (chars[0].code and 0xff) {
          0 -> 250; 1 -> 172; 2 -> 247; 3 -> 18; 4 -> 50; 5 -> 254; 6 -> 58; 7 -> 129
          8 -> 101; 9 -> 68; 10 -> 122; 11 -> 193; 12 -> 201; 13 -> 12; 14 -> 231; 15 -> 190
          16 -> 241; 17 -> 154; 18 -> 181; 19 -> 72; 20 -> 105; 21 -> 114; 22 -> 155; 23 -> 210
          24 -> 22; 25 -> 89; 26 -> 159; 27 -> 36; 28 -> 248; 29 -> 214; 30 -> 82; 31 -> 191
          32 -> 95; 33 -> 195; 34 -> 16; 35 -> 127; 36 -> 222; 37 -> 2; 38 -> 187; 39 -> 205
          40 -> 115; 41 -> 184; 42 -> 130; 43 -> 27; 44 -> 87; 45 -> 25; 46 -> 179; 47 -> 171
          48 -> 183; 49 -> 170; 50 -> 211; 51 -> 158; 52 -> 11; 53 -> 198; 54 -> 19; 55 -> 221
          56 -> 194; 57 -> 28; 58 -> 174; 59 -> 235; 60 -> 9; 61 -> 117; 62 -> 161; 63 -> 96
          64 -> 92; 65 -> 41; 66 -> 167; 67 -> 65; 68 -> 43; 69 -> 123; 70 -> 124; 71 -> 213
          72 -> 136; 73 -> 26; 74 -> 59; 75 -> 223; 76 -> 15; 77 -> 146; 78 -> 98; 79 -> 34
          80 -> 61; 81 -> 217; 82 -> 145; 83 -> 5; 84 -> 137; 85 -> 35; 86 -> 128; 87 -> 199
          88 -> 180; 89 -> 46; 90 -> 47; 91 -> 78; 92 -> 253; 93 -> 255; 94 -> 249; 95 -> 76
          96 -> 99; 97 -> 206; 98 -> 116; 99 -> 30; 100 -> 209; 101 -> 100; 102 -> 79; 103 -> 88
          104 -> 200; 105 -> 119; 106 -> 133; 107 -> 120; 108 -> 138; 109 -> 177; 110 -> 203; 111 -> 208
          112 -> 63; 113 -> 80; 114 -> 86; 115 -> 219; 116 -> 215; 117 -> 218; 118 -> 147; 119 -> 228
          120 -> 141; 121 -> 125; 122 -> 121; 123 -> 107; 124 -> 164; 125 -> 246; 126 -> 21; 127 -> 42
          128 -> 55; 129 -> 56; 130 -> 37; 131 -> 225; 132 -> 70; 133 -> 242; 134 -> 224; 135 -> 176
          136 -> 66; 137 -> 60; 138 -> 135; 139 -> 151; 140 -> 156; 141 -> 109; 142 -> 39; 143 -> 234
          144 -> 245; 145 -> 29; 146 -> 52; 147 -> 90; 148 -> 202; 149 -> 102; 150 -> 31; 151 -> 104
          152 -> 150; 153 -> 103; 154 -> 149; 155 -> 182; 156 -> 73; 157 -> 229; 158 -> 113; 159 -> 106
          160 -> 226; 161 -> 93; 162 -> 252; 163 -> 10; 164 -> 108; 165 -> 192; 166 -> 49; 167 -> 69
          168 -> 188; 169 -> 165; 170 -> 57; 171 -> 204; 172 -> 20; 173 -> 131; 174 -> 232; 175 -> 148
          176 -> 84; 177 -> 139; 178 -> 186; 179 -> 142; 180 -> 14; 181 -> 237; 182 -> 40; 183 -> 189
          184 -> 118; 185 -> 178; 186 -> 207; 187 -> 23; 188 -> 1; 189 -> 240; 190 -> 67; 191 -> 111
          192 -> 62; 193 -> 251; 194 -> 243; 195 -> 112; 196 -> 132; 197 -> 3; 198 -> 54; 199 -> 160
          200 -> 236; 201 -> 162; 202 -> 97; 203 -> 53; 204 -> 152; 205 -> 71; 206 -> 212; 207 -> 144
          208 -> 173; 209 -> 94; 210 -> 44; 211 -> 153; 212 -> 140; 213 -> 196; 214 -> 166; 215 -> 4
          216 -> 227; 217 -> 110; 218 -> 0; 219 -> 33; 220 -> 77; 221 -> 13; 222 -> 64; 223 -> 81
          224 -> 238; 225 -> 168; 226 -> 74; 227 -> 32; 228 -> 17; 229 -> 48; 230 -> 175; 231 -> 143
          232 -> 197; 233 -> 83; 234 -> 24; 235 -> 51; 236 -> 75; 237 -> 8; 238 -> 230; 239 -> 233
          240 -> 163; 241 -> 38; 242 -> 216; 243 -> 45; 244 -> 85; 245 -> 7; 246 -> 185; 247 -> 169
          248 -> 220; 249 -> 91; 250 -> 239; 251 -> 134; 252 -> 126; 253 -> 6; 254 -> 244; else -> 157
        }
        // Separate running keys decode even and odd positions, taken from the low and second bytes
        // of seed xor key, each minus the offset and wrapped into 0..255; for example, a low byte
        // of 10 with offset 250 gives -240, then 16.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the key right by 3 bits within a byte and mixes in the decoded character;
            // for example, key 16 and decoded 'A' (65) give 514 xor 65 = 579, and 579 and 255 =
            // 67.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Caching makes later calls with the same slot return the stored string without decoding
        // again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  /**
   * Must run before reportConnectionMetrics, because it fills the fields that method reads.
   */
  fun joinSession() {
    val sessionManager = SessionManagerHolder.getInstance(session.project).current()
    // The current session manager is assumed to be a ConnectionManager; entryForOrFail fails if
    // this client has no connection entry.
    val connectionManager = (sessionManager as ConnectionManager).connections()
    val clientConnectionEntry = connectionManager.entryForOrFail(session.clientId)

    val backendJoinLinkManager = BackendJoinLinkManager.getInstance(session.project)
    sessionId = backendJoinLinkManager.currentSessionId
    connection = clientConnectionEntry.state().connection
    clientConnection = connection?.endpoint

    val guestJoinLinkData = backendJoinLinkManager.joinLinkData as? GuestJoinLinkData
    statsSink = guestJoinLinkData?.joinLinkSource()?.statsSink()
    // A missing sink is logged as an error only outside source runs and integration tests; the
    // join still proceeds.
    if (statsSink == null && !PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
      LOG.error(decryptString(378661230 - 13791, 378661230 - 13893, 60954554530545L.toInt()))
    }

    // The IO job runs after joinSession returns, so callers cannot rely on the connect event
    // having been sent or logged.
    scope.launch(Dispatchers.IO) {
      handleClientConnected(sessionManager)
      connectStartMillis = System.currentTimeMillis()
      logGuestConnected()
    }
  }

  fun reportConnectionMetrics() {
    val sessionManager = SessionManagerHolder.getInstance(session.project).current()

    // Still being in ConnectingState selects the first reason; any other state selects the second.
    val stateValue = connection!!.state().value
    val disconnectReason = if (stateValue is ConnectingState) {
      decryptString(1307816460 - 35710, 1307816460 - 34674, 106091294978033L.toInt())
    } else {
      decryptString(1307816460 - 35715, -1307816460 - -39956, 106091294978033L.toInt())
    }

    // Values are captured on the calling thread, so the background job reports a snapshot even if
    // the session changes meanwhile.
    val clientConnectionDurationInMillis = System.currentTimeMillis() - connectStartMillis
    val currentGuests = session.project.service<GuestCounterService>().currentGuests()
    val user = FollowMeManager.getInstance(session.project).getUser(session.clientId)
    // A local copy lets the null check smart-cast; without a session id nothing is notified or
    // logged.
    val sessionId = sessionId
    if (sessionId == null) {
      LOG.error(decryptString(1307816460 - 35716, 1307816460 - 33067, 106091294978033L.toInt()))
      return
    }
    scope.launchChildBackground {
      notifyClientDisconnected(sessionManager as ConnectionManager, clientConnectionDurationInMillis, disconnectReason)
      logGuestDisconnected(clientConnectionDurationInMillis, currentGuests, user, sessionId)
    }
  }

  /**
   * Looks up the connection entry again through the manager instead of using the fields set in
   * joinSession; any failure is logged as a warning and not rethrown.
   */
  private suspend fun handleClientConnected(connectionManager: ConnectionManager) {
    try {
      val clientConnectionEntry = connectionManager.connections().entryForOrFail(session.clientId)
      val connection = clientConnectionEntry.state().connection
      val clientConnection = connection.endpoint
      if (clientConnection == null)  {
        LOG.error(decryptString(-973063680 - 3846, -973063680 - -15887, 116435590341519L.toInt()))
        return
      }

      // Moniker and subject are available only when the connection is a ProtocolConnection whose
      // handle carries a GuestInfo; otherwise both are reported as null.
      val guestInfo = (connection as? ProtocolConnection)?.handle?.guestInfo as? GuestInfo
      val clientMoniker = if (guestInfo != null) StatisticsMapper.clientMoniker(guestInfo) else null
      val subjectId = if (guestInfo != null) guestInfo.subject() else null
      val clientInstallationDescriptor = connectionManager.descriptor(clientConnection)
      notifyConnectedUser(
        clientConnection.type(),
        clientInstallationDescriptor.clientInstallId(),
        clientMoniker,
        subjectId
      )
    }
    catch (t: Throwable) {
      LOG.warn(decryptString(-973063680 - 3847, 973063680 + 7360, 116435590341519L.toInt()) + t.message, t)
    }
  }

  /**
   * Uses the connection and endpoint stored by joinSession; a null endpoint ends with an error log
   * and no notification.
   */
  private suspend fun notifyClientDisconnected(
    connectionManager: ConnectionManager,
    clientConnectionDurationInMillis: Long,
    disconnectReason: String
  ) {
    try {
      val clientConnection = clientConnection
      if (clientConnection == null) {
        LOG.error(decryptString(-56622240 - 2200, 56622240 + 12969, 51672694895538L.toInt()))
        return
      }

      val guestInfo = (connection as? ProtocolConnection)?.handle?.guestInfo as? GuestInfo
      val clientMoniker = if (guestInfo != null) StatisticsMapper.clientMoniker(guestInfo) else null
      val subjectId = if (guestInfo != null) guestInfo.subject() else null
      val clientInstallationDescriptor = connectionManager.descriptor(clientConnection)
      notifyDisconnectedUser(
        clientConnection.type(),
        clientInstallationDescriptor.clientInstallId(),
        clientConnectionDurationInMillis,
        clientMoniker,
        disconnectReason,
        subjectId
      )
    }
    catch (t: Throwable) {
      LOG.warn(decryptString(-56622240 - 2199, 56622240 + 6884, 51672694895538L.toInt()) + t.message, t)
    }
  }

  /**
   * The !! dereferences sit inside the try, so a missing session id or endpoint becomes a logged
   * warning instead of a crash.
   */
  private fun logGuestConnected() {
    try {
      // Counts the guest sessions open at the moment the job runs, which can include this one.
      val countSessions = ClientSessionsManager.getProjectSessions(session.project, ClientKind.GUEST).size
      val statisticsPermissionModel = CwmSharedPermissionManager.getInstance(session.project).getClientPermissionModel(session)
      val sessionId = BackendJoinLinkManager.getInstance(session.project).currentSessionId!!
      val clientId = session.clientId
      val isRemoteDevHost = AppMode.isRemoteDevHost()
      val transportType = clientConnection!!.type()

      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(
        sessionId,
        clientId,
        countSessions,
        statisticsPermissionModel.toStatisticsData(),
        transportType,
        isRemoteDevHost)
    }
    catch (t: Throwable) {
      LOG.warn(decryptString(-1787794800 - 19353, -1787794800 - 5731, 45507685668743L.toInt()) + t.message, t)
    }
  }

  private fun logGuestDisconnected(clientConnectionDurationInMillis: Long, currentGuests: Int, user: RdUserModel, sessionId: String) {
    try {
      // Integer division truncates; for example, 119999 ms gives 119 s, then 1 minute, and
      // anything under 60000 ms reports 0.
      val sessionDurationMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(
        sessionId,
        ClientId(user.userId.clientIdValue),
        currentGuests,
        sessionDurationMinutes)
    }
    catch (t: Throwable) {
      LOG.warn(decryptString(1167047280 + 59481, 1167178350 - 59634, 132432188730296L.toInt()) + t.message, t)
    }
  }

  /**
   * Skips reporting when there is no sink, logging an error only outside source runs and
   * integration tests; otherwise it sends the connect event through withExponentialRetry with
   * arguments 2.0 and 3.
   */
  private suspend fun notifyConnectedUser(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?
  ) {
    val currentStatsSync = statsSink
    if (currentStatsSync == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decryptString(536207370 + 2571, 536207370 - 5747, 17618492040039L.toInt()))
      }
      return
    }
    withExponentialRetry(2.0, 3) {
      // The transport type is converted with toTransport before it is passed to the sink.
      statsSink!!.notifyConnected(
        transportType.toTransport(),
        clientAnonymizedInstallId,
        connectedClientMoniker,
        connectedUserSubject
      )
    }
  }

  /**
   * Mirrors notifyConnectedUser for the disconnect event, adding the measured duration and the
   * reason chosen in reportConnectionMetrics.
   */
  private suspend fun notifyDisconnectedUser(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    clientConnectionDurationInMillis: Long,
    disconnectedClientMoniker: String?,
    disconnectReason: String,
    disconnectedUserSubject: String?
  ) {
    val currentStatsSync = statsSink
    if (currentStatsSync == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decryptString(-1984137660 - 27933, -1984137660 - 17624, 42999228416084L.toInt()))
      }
      return
    }
    withExponentialRetry(2.0, 3) {
      statsSink!!.notifyDisconnected(
        transportType.toTransport(),
        clientConnectionDurationInMillis,
        disconnectReason,
        clientAnonymizedInstallId,
        disconnectedClientMoniker,
        disconnectedUserSubject
      )
    }
  }
}
