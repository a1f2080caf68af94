package com.intellij.cwm.guest.session

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.platform.split.connection.state.ConnectionStateTracker
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuestConnectionHandler(scope: CoroutineScope) : ConnectionStateTracker(scope) {
  override val logTag: String = run {
    val session = ClientSessionsUtil.getCurrentSession(application)
    val clientId = session.clientId.value
    "${decrypt(888785670 - 38088, -888785670 - -26257, 75927320613234L.toInt())}$clientId"
  }

  override suspend fun handleState(state: ConnectionStateKind) {
    when (state) {
      is ConnectionStateKind.Declined -> {
        val terminated = toTerminatedState(state)
        emitChange(terminated)
      }
      is ConnectionStateKind.Terminated -> exit(state.exitCode, state.message)
      else -> {}
    }
  }

  override suspend fun exit(exitCode: Int, message: String?) {
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      showConnectionDialog(toConnectionCode(exitCode), message) { closeSession(exitCode) }
    }
  }

  private fun showConnectionDialog(
    connectionCode: ConnectionCode,
    message: String?,
    onClose: (() -> Unit)? = null,
  ) {
    val stringKey = 85859522992416L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    when (connectionCode) {
      ConnectionCode.CONNECTION_SUCCESS -> return
      ConnectionCode.SESSION_COLD_START -> return
      ConnectionCode.LIMIT_REACHED,
      ConnectionCode.SESSION_DECLINED,
        -> {
        onClose?.invoke()
        return
      }
      ConnectionCode.GUEST_LIMIT_REACHED,
        -> {
        GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
        return
      }
      ConnectionCode.INVALID_PROTO_VERSION,
        -> {
        Messages.showErrorDialog(
          PlatformFrontendSplitBundle.message(decrypt(-1168226910 - 1844, 1168226910 + 15676, stringKey)),
          PlatformFrontendSplitBundle.message(decrypt(-1168226910 - 1849, 1168226910 - 7092, stringKey))
        )
        return
      }
      ConnectionCode.PASSWORD_NEEDED,
        -> {
        GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
        return
      }
      ConnectionCode.SESSION_NOT_FOUND,
        -> {
        GuestNotifications.showSessionNotFoundDialog(
          message = requireNotNull(message) { decrypt(-1168226910 - 1850, 1168226910 - 6288, stringKey) },
          onClose = onClose
        )
        return
      }
      ConnectionCode.CONNECTION_DECLINED,
        -> {
        GuestNotifications.showCwmConnectionDeclinedDialog(message = message, onClose = onClose)
        return
      }
      ConnectionCode.MAX_GUESTS_REACHED,
        -> {
        GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
        return
      }
      ConnectionCode.KICK_FROM_HOST,
        -> {
        GuestNotifications.showKickedByHostDialog(onClose = onClose)
        return
      }
      ConnectionCode.SESSION_TERMINATION,
        -> {
        GuestNotifications.showSessionEndedByHostDialog(message = message, onClose = onClose)
        return
      }
      ConnectionCode.HOST_EXIT,
        -> {
        GuestNotifications.showCwmHostExitingDialog(message = message, onClose = onClose)
        return
      }
      ConnectionCode.UNKNOWN,
      ConnectionCode.ERROR,
        -> {
        val msg = message ?: CodeWithMeCommonBundle.message(decrypt(-1168226910 - 1847, 1168226910 + 8751, stringKey))
        GuestNotifications.showCwmErrorDialog(msg, onClose = onClose)
        return
      }
      else -> error("$logTag${decrypt(-1168226910 - 1848, -1168226910 - -11034, stringKey)}$connectionCode")
    }
  }

  private fun toTerminatedState(declined: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
    val (code, message) = when (declined.reason) {
      ConnectionDeclineReason.UserDeclined -> {
        ConnectionCode.CONNECTION_DECLINED to DeclineReasonMessage(ConnectionDeclineReason.UserDeclined).text()
      }
      ConnectionDeclineReason.GuestLimitReached -> {
        ConnectionCode.GUEST_LIMIT_REACHED to DeclineReasonMessage(ConnectionDeclineReason.GuestLimitReached).text()
      }
      ConnectionDeclineReason.HostExit -> {
        ConnectionCode.HOST_EXIT to DeclineReasonMessage(ConnectionDeclineReason.HostExit).text()
      }
      ConnectionDeclineReason.OtherControllerLaunched -> {
        ConnectionCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonMessage(ConnectionDeclineReason.OtherControllerLaunched).text()
      }
      else -> error("${decrypt(-284159760 - -63413, -284028690 + -41167, 31924207841248L.toInt())}${declined.reason}")
    }

    return ConnectionStateKind.Terminated(
      exitCode = code.value(),
      message = message
    )
  }

  companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    private val chunkMask = intArrayOf(76, 28, 67, 67, 22, 35, 61)

    private val keyTable = intArrayOf(
      80, 169, 21, 199, 180, 171, 28, 133, 12, 10, 154, 232, 109, 72, 137, 49,
      40, 105, 237, 130, 35, 228, 77, 113, 236, 175, 118, 173, 220, 9, 102, 181,
      126, 95, 155, 190, 60, 56, 5, 209, 120, 17, 94, 14, 159, 46, 38, 203,
      207, 245, 206, 65, 244, 135, 101, 213, 37, 78, 170, 225, 69, 227, 251, 145,
      164, 73, 221, 32, 217, 61, 84, 1, 22, 188, 27, 122, 48, 114, 68, 239,
      50, 108, 47, 216, 82, 96, 161, 144, 6, 223, 215, 165, 31, 88, 208, 226,
      36, 254, 166, 44, 211, 24, 134, 152, 99, 168, 193, 160, 142, 136, 151, 29,
      177, 178, 25, 250, 90, 8, 33, 7, 87, 249, 59, 79, 52, 176, 13, 121,
      153, 93, 19, 39, 148, 97, 66, 91, 70, 139, 83, 132, 230, 62, 194, 86,
      184, 186, 81, 140, 123, 3, 197, 198, 127, 23, 112, 115, 30, 192, 138, 195,
      157, 117, 26, 242, 45, 129, 100, 243, 191, 67, 150, 64, 248, 146, 74, 231,
      174, 229, 255, 85, 34, 204, 253, 55, 233, 187, 214, 200, 156, 92, 182, 124,
      116, 172, 167, 107, 212, 162, 141, 57, 205, 241, 246, 11, 41, 71, 240, 218,
      89, 147, 125, 131, 4, 224, 103, 219, 189, 43, 163, 183, 75, 158, 42, 15,
      58, 53, 201, 185, 149, 76, 111, 110, 210, 119, 20, 196, 128, 98, 18, 143,
      0, 252, 238, 222, 106, 16, 202, 235, 54, 2, 179, 104, 63, 234, 51, 247,
    )

    // Unpacks the length-prefixed string table; the first part uses key 62, the second key 56.
    init {
      val strings = arrayOfNulls<String>(9)
      var count = 0
      var data = ""
      var chunkLength = 2
      var key = 62
      var position = -1
      var lastPart = false
      while (data.isNotEmpty()) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (key xor chunkMask[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < data.length) {
          chunkLength = data[position].code
          continue
        }
        if (lastPart) break
        lastPart = true
        data = ""
        chunkLength = 30
        position = -1
        key = 56
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(9)
    }

    // Decodes one table entry on first use and caches the result.
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      val slot = (id xor key xor 0x674d) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = (encodedStrings[slot] ?: return "").toCharArray()
        val offset = keyTable[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
