/*
 * Keeps the thin client's view of session users and following state in step with a session-bound
 * UserModel, and turns local follow actions into writes or signals on that model. bindWithModel
 * must run first: it sets the lateinit model and subscribes to the model's collections and signals
 * for serviceLifetime, and every override reads or writes that model. Requests this client sends
 * are fired inside UserRequestFollowingCookie.using, and the matching handlers return early when
 * UserRequestFollowingCookie.isLocalChange is set. Log and error texts come from a string table in
 * the companion that is unpacked once, then decoded and cached on demand.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

/**
 * UserManager whose user list, properties, lead and follower data all come from a UserModel
 * supplied per session.
 */
class ThinClientUserManager(project: Project) : UserManager(project) {
  companion object {
    // Per-position masks applied while unpacking the string table
    private val SEGMENT_MASKS = intArrayOf(70, 99, 15, 22, 63, 36, 34)

    // Encoded strings, unpacked once when the class is loaded
    private val encodedStrings: Array<String?> = unpackStrings()

    // Strings already decoded by decodeString
    private val decodedStrings = arrayOfNulls<String>(31)

    // Key offset chosen by the first character of an encoded string
    private val KEY_TABLE = intArrayOf(
      19, 102, 177, 13, 124, 181, 53, 185, 21, 142, 154, 79, 116, 135, 111, 251,
      73, 38, 246, 155, 138, 55, 62, 207, 46, 194, 16, 159, 123, 71, 17, 107,
      238, 99, 119, 182, 148, 50, 85, 27, 189, 156, 202, 175, 227, 47, 35, 118,
      110, 168, 109, 29, 74, 174, 196, 235, 144, 254, 198, 104, 8, 188, 242, 56,
      164, 216, 244, 228, 61, 103, 66, 224, 180, 117, 152, 241, 167, 6, 132, 40,
      131, 136, 15, 89, 250, 163, 222, 243, 80, 137, 91, 210, 249, 217, 193, 42,
      31, 199, 172, 220, 252, 221, 247, 178, 191, 63, 3, 76, 59, 69, 248, 203,
      130, 20, 125, 218, 192, 208, 229, 95, 160, 57, 68, 214, 5, 24, 230, 143,
      11, 70, 87, 81, 4, 28, 33, 157, 23, 186, 22, 161, 211, 146, 49, 126,
      36, 212, 51, 190, 145, 54, 64, 14, 237, 200, 240, 65, 26, 233, 245, 58,
      171, 39, 232, 147, 12, 201, 7, 122, 43, 139, 2, 133, 184, 129, 100, 205,
      166, 72, 255, 197, 44, 219, 83, 90, 140, 223, 25, 173, 213, 97, 153, 206,
      34, 158, 105, 108, 115, 96, 45, 179, 32, 226, 94, 225, 187, 120, 134, 141,
      41, 52, 0, 236, 60, 75, 30, 127, 176, 48, 151, 101, 106, 77, 239, 121,
      92, 82, 112, 9, 114, 78, 204, 195, 88, 231, 234, 93, 162, 84, 67, 215,
      149, 98, 113, 1, 86, 165, 209, 18, 128, 183, 150, 253, 169, 170, 10, 37
    )

    private val logger = Logger.getInstance(ThinClientUserManager::class.java)

    // Splits the packed blobs into length-prefixed segments and unmasks each one
    private fun unpackStrings(): Array<String?> {
      // The table has 31 slots, filled in segment order across both blobs; unfilled slots stay
      // null, and an empty blob adds nothing.
      val strings = arrayOfNulls<String>(31)
      var count = 0
      // Each triple is a packed blob, the length of its first segment and a blob-wide mask; after
      // a segment, the next char's code gives the next segment's length.
      for ((packed, firstLength, mask) in listOf(Triple("", 7, 85), Triple("", 8, 117))) {
        if (packed.isEmpty()) continue
        var start = 0
        var length = firstLength
        while (true) {
          val chars = packed.substring(start, start + length).toCharArray()
          for (i in chars.indices) {
            // Each char is XORed with the blob mask combined with a SEGMENT_MASKS entry that
            // cycles every 7 positions, so position 9 uses SEGMENT_MASKS[2].
            chars[i] = (chars[i].code xor (mask xor SEGMENT_MASKS[i % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          start += length
          if (start >= packed.length) break
          // The length prefix is read and then skipped; a prefix that runs past the blob's end
          // makes substring throw.
          length = packed[start].code
          start++
        }
      }
      return strings
    }

    // Decodes and caches one entry of the string table
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot keeps the low 16 bits of index xor seed xor a constant; a slot of 31 or more
      // makes the array access throw.
      val slot = (index xor seed xor 0x3e82) and 0xffff
      decodedStrings[slot]?.let { return it }
      // An empty slot returns an empty string and caches nothing.
      val chars = (encodedStrings[slot] ?: return "").toCharArray()
      // Masking the first char's code to 8 bits keeps the KEY_TABLE lookup within 0..255.
      val offset = KEY_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      // Even and odd positions use separate keys: the low and second bytes of key xor seed, each
      // minus offset and wrapped into 0..255, e.g. 10 − 30 = −20 becomes 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key rotates right by 3 within 8 bits, then mixes in the decoded char, so each char
          // depends on earlier chars at the same parity; rotating 9 gives 33.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }

  /**
   * Reading this before bindWithModel throws UninitializedPropertyAccessException.
   */
  private lateinit var model: UserModel

  /**
   * CWM actions are enabled only when this process is not the controller.
   */
  override val cwmActionsAllowed: Boolean
    get() = !FrontendProcessInfo.isController()

  internal fun bindWithModel(sessionBoundUserModel: UserModel) {
    model = sessionBoundUserModel

    // Mirrors each connectable user's connected flag for that entry's lifetime; users with no
    // properties entry are skipped.
    connectableUsers.view(serviceLifetime) { connectableUserLt, _, connectableUser ->
      val userProperties = model.userProperties[connectableUser.user.userId] ?: return@view
      userProperties.connected.flowInto(connectableUserLt, connectableUser.connected)
    }

    // Users are registered with cleaned names, so registered copies can differ from the model's
    // entries.
    model.users.view(serviceLifetime) { lt, _, user ->
      registerUser(lt, sanitizeUser(user))
    }

    // A follower id missing from users fails through error instead of being skipped.
    model.followers.view(serviceLifetime) { followerLt, _, userId ->
      val user = model.users[userId]
                 ?: error(decodeString(1220654910 + 57907, 1220785980 - 50468, 48053314824188L.toInt()) + userId +
                          decodeString(1220654910 + 57904, 1220654910 + 61738, 48053314824188L.toInt()))
      logger.debug {
        decodeString(1220654910 + 57905, 1220785980 - 62414, 48053314824188L.toInt()) + user.userId.clientIdValue +
        decodeString(1220654910 + 57902, 1220654910 + 65041, 48053314824188L.toInt()) + user.name
      }
      // addUnique keeps each follower at most once while followerLt lasts.
      followersList.addUnique(followerLt, user)
    }

    model.follow.advise(serviceLifetime) { userId ->
      if (userId == null) {
        logger.debug { decodeString(1828819710 + 26366, 1828819710 + 1641, 71268221175661L.toInt()) }
      }
      else {
        logger.debug { decodeString(1828819710 + 26365, 1828819710 + 16691, 71268221175661L.toInt()) + userId }
      }

      // A null id clears the lead; an id absent from users also yields null.
      leadProperty.value = userId?.let { model.users[it] }
    }

    model.followingRequest.advise(serviceLifetime) {
      // Requests fired by this client inside the cookie scope are ignored here.
      if (UserRequestFollowingCookie.isLocalChange) return@advise

      val user = model.users[it.userId]
                 ?: error(decodeString(-19660500 - 51637, 19660500 + 45357, 10724513614307L.toInt()) + it.userId +
                          decodeString(-19660500 - 51638, 19660500 + 65172, 10724513614307L.toInt()))
      logger.debug {
        decodeString(-19660500 - 51635, 19660500 + 49706, 10724513614307L.toInt()) + user.userId.clientIdValue +
        decodeString(-19660500 - 51636, -19660500 - 45879, 10724513614307L.toInt()) + user.name
      }

      // The user is asked first; following starts only through the accept callback.
      UserNotifications.askForFollowOtherUser(project, user, it.force) {
        startFollowing(user)
      }
    }

    model.stopFollowingRequest.advise(serviceLifetime) { id ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise

      val myId = me.value?.userId
      // A stop request aimed at any other id fails with IllegalStateException.
      check(myId == id) { decodeString(1177401810 - 42641, 1177401810 - 17603, 103595788545496L.toInt()) }

      // Nothing happens unless this client is following someone.
      if (lead.value != null) {
        logger.debug { decodeString(1177401810 - 42636, 1177401810 - 25256, 103595788545496L.toInt()) }
        stopFollowing()
        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }

    // Tell the user that the followed lead has switched to another user
    model.followingRetarget.advise(serviceLifetime) {
      UserNotifications.showFollowingRetargetNotification(project, it.fromUser, it.toUser)
    }

    // The session is marked enabled later on the UI queue, after all subscriptions above exist.
    application.invokeLater { sessionEnabledProperty.set(true) }
  }

  /**
   * Keeps id and color bucket but strips characters the shared constants forbid from the name.
   */
  private fun sanitizeUser(user: RdUserModel): RdUserModel =
    RdUserModel(user.userId, user.name.replace(RdConstants.notAllowedNameCharactersRegex, ""), user.colorBucket)

  override fun jumpTo(user: RdUserModel) {
    logger.debug { decodeString(-1944816660 + 29210, -1944816660 + 23183, 4224303028353L.toInt()) + user.userId }
    model.jumpTo.fire(user.userId)
  }

  override fun startFollowing(user: RdUserModel) {
    // The id is taken only when exactly one entry holds this user
    val userId = model.users.entries.singleOrNull { (_, rdUserModel) -> rdUserModel == user }?.key

    model.follow.value = userId

    val currentLead = lead.value
    // A snapshot of the lead is passed in a fresh Property, so it does not track later lead
    // changes.
    setRecentLead(Property(currentLead))
  }

  override fun stopFollowing() {
    // The lead is read before clearing follow, so the recent lead is the user just left.
    val currentLead = lead.value

    model.follow.value = null

    setRecentLead(Property(currentLead))
  }

  override fun requestFollowing(user: RdUserModel, force: Boolean) {
    // Fired within UserRequestFollowingCookie.using, the scope the isLocalChange checks in
    // bindWithModel look for.
    UserRequestFollowingCookie.using {
      model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  override fun requestStopFollowing(user: RdUserModel) {
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

  /**
   * Returns null when the model has no entry for the id.
   */
  override fun getUserById(userId: RdUserId): RdUserModel? =
    model.users[userId]

  override fun getUserProperties(user: RdUserModel): RdUserProperties? =
    model.userProperties[user.userId]

  override fun createUserActions(user: RdUserModel): List<AnAction> {
    // A null anywhere in this chain means there is no unattended host session.
    val session = ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value
    // Hosts and sessionless clients get only the base actions.
    if (session == null || user.isHost) return super.createUserActions(user)
    // The kick action follows a separator after the base actions.
    return super.createUserActions(user) + listOf(Separator(), createKickAction(session, user))
  }
}
