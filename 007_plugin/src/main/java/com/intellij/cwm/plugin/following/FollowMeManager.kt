/*
 * Keeps the registry of users in a shared session: their models, per-user properties, color
 * buckets and who follows whom. registerUser fills these maps and hooks a termination callback to
 * its lifetime, which undoes every entry it made and drops follow links to or from that user. The
 * users map flows into the connectable-users map, and each user's connected flag flows on into
 * that user's properties. Every mutating or lookup method first calls assertIsDispatchThread,
 * because the maps and the bucket list are shared without locking. Log and assertion texts come
 * from a string table in the companion, unpacked once and decoded on demand.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

/**
 * Subclasses supply the thread check and the retarget callback; the constructor lifetime bounds
 * the flow from users into connectable users.
 */
abstract class FollowMeManager(private val lifetime: Lifetime) {

    private var nextId = 0

    /**
     * Entries are added by registerUser and removed only by its termination callback.
     */
    private val myUsers: ViewableMap<ClientId, RdUserModel> = ViewableMap()
    /**
     * Keyed by an RdUserId built from the same client id value as the matching users entry.
     */
    private val myUserProperties: ViewableMap<RdUserId, RdUserProperties> = ViewableMap()

    /**
     * [followerClient -> whomFollowing]
     */
    private val myFollowers: ViewableMap<ClientId, ClientId> = ViewableMap()
    /**
     * Filled only by the flowInto in init, never written directly.
     */
    private val myConnectableUsers: ViewableMap<ClientId, ConnectableUser> = ViewableMap()
    val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)

    /**
     * Buckets held by registered users; each registration appends one and its termination removes
     * one occurrence of it.
     */
    private val occupiedColorBuckets: MutableList<Int> = mutableListOf()
    companion object {
        // Both tables have 33 slots: the first holds unpacked segments, the second caches decoded
        // results at the same index.
        private val encryptedStrings = arrayOfNulls<String>(33)
        private val decryptedStrings = arrayOfNulls<String>(33)
        // Indexed by character position modulo 7 while unpacking.
        private val CHAR_MASKS = intArrayOf(58, 112, 13, 102, 21, 33, 99)
        // Indexed by the low byte of an entry's first character, so any value from 0 to 255 can be
        // looked up.
        private val KEY_SUBSTITUTION = intArrayOf(
            24, 135, 212, 52, 105, 240, 69, 226, 51, 89,
            203, 88, 196, 99, 116, 115, 197, 151, 2, 31,
            191, 94, 122, 16, 65, 150, 79, 77, 218, 117,
            80, 231, 3, 46, 138, 249, 32, 199, 132, 56,
            64, 101, 152, 169, 219, 119, 126, 104, 234, 43,
            57, 47, 193, 71, 97, 87, 162, 246, 247, 62,
            37, 248, 95, 1, 107, 110, 93, 124, 180, 190,
            229, 236, 166, 83, 153, 35, 44, 60, 149, 96,
            49, 91, 129, 168, 178, 54, 175, 90, 239, 221,
            66, 12, 29, 9, 11, 25, 103, 224, 195, 177,
            28, 154, 78, 45, 228, 160, 184, 164, 34, 143,
            202, 205, 140, 243, 176, 141, 106, 111, 68, 146,
            26, 232, 21, 217, 38, 53, 252, 209, 222, 156,
            100, 98, 131, 61, 215, 214, 147, 165, 200, 30,
            120, 173, 42, 210, 102, 230, 133, 182, 108, 233,
            121, 188, 174, 14, 251, 145, 73, 74, 235, 134,
            172, 55, 82, 208, 227, 41, 130, 127, 213, 142,
            48, 204, 155, 114, 22, 125, 4, 198, 186, 137,
            113, 250, 128, 211, 179, 19, 70, 58, 194, 220,
            81, 157, 245, 63, 33, 241, 0, 148, 255, 7,
            189, 75, 144, 136, 183, 18, 163, 27, 20, 225,
            158, 167, 5, 10, 254, 13, 139, 76, 40, 85,
            187, 244, 171, 109, 72, 181, 242, 207, 170, 17,
            112, 206, 216, 50, 161, 67, 86, 237, 39, 201,
            223, 185, 123, 15, 59, 253, 92, 118, 159, 8,
            6, 36, 23, 84, 238, 192
        )

        init {
            // The second block starts at the index the first returned, so both blocks fill the
            // table in consecutive slots.
            val next = unpackStrings("", 8, 54, 0)
            unpackStrings("", 13, 125, next)
        }

        private val LOG = logger<FollowMeManager>()

        fun getInstance(project: Project): FollowMeManager = project.service()

        // Splits a packed block into length-prefixed segments and unmasks each one into the string table
        private fun unpackStrings(packed: String, firstLength: Int, key: Int, startIndex: Int): Int {
            // Walk, for a block of length 6 with firstLength 3: offset goes to 0, reads chars 0 to
            // 2, lands on 3, reads the length char there (say 2), moves to 4, reads 4 and 5,
            // reaches 6 and returns. The block must hold its length chars exactly, or substring
            // throws.
            if (packed.isEmpty()) return startIndex
            var index = startIndex
            var length = firstLength
            var offset = -1
            while (true) {
                offset++
                val chars = packed.substring(offset, offset + length).toCharArray()
                for (j in chars.indices) {
                    // Each char is XORed with key XOR the mask for its position.
                    chars[j] = (chars[j].code xor (key xor CHAR_MASKS[j % 7])).toChar()
                }
                encryptedStrings[index++] = String(chars).intern()
                offset += length
                if (offset >= packed.length) {
                    return index
                }
                length = packed[offset].code
            }
        }

        // Decodes and caches an entry of the string table; the entry and its keys are derived from the arguments
        private fun decryptString(selector: Int, keyBits: Int, seed: Int): String {
            // Only the low 16 bits are kept, and the result must fall inside the 33 slots, or the
            // array access throws.
            val index = (selector xor seed xor 0x6586) and 0xffff
            decryptedStrings[index]?.let { return it }
            // An unfilled slot returns an empty string and is not cached.
            val chars = (encryptedStrings[index] ?: return "").toCharArray()
            val shift = KEY_SUBSTITUTION[chars[0].code and 0xff]
            val mixed = keyBits xor seed
            // Subtraction wraps into 0 to 255: a low byte of 10 with a shift of 20 gives -10, then
            // 246.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // The odd-position key starts from the second byte of mixed, with the same shift and
            // wrap.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate keys. After each char, its key is rotated right
            // by three bits within a byte and XORed with the decoded char, so key 1 becomes 32 XOR
            // that char.
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            val result = String(chars).intern()
            decryptedStrings[index] = result
            return result
        }
    }

    /**
     * Called first by every method here that reads or changes the maps.
     */
    protected abstract fun assertIsDispatchThread()

    /**
     * Invoked only by registerFollower, after a follow request was redirected to the followee's
     * own followee.
     */
    protected abstract fun onFollowingRetargeted(
        transitiveFollowId: ClientId,
        who: ClientId,
        whomUser: RdUserModel
    )

    val users: IViewableMap<ClientId, RdUserModel>
        get() = myUsers

    val connectableUsers: IViewableMap<ClientId, ConnectableUser>
        get() = myConnectableUsers

    init {
        // Every user added later appears here with connected set to true, until the constructor
        // lifetime ends.
        myUsers.flowInto(lifetime, myConnectableUsers) { user -> ConnectableUser(user, Property(true)) }
    }

    val followers: IViewableMap<ClientId, ClientId>
        get() = myFollowers

    /**
     * A filtered copy at call time; later connection changes do not update it.
     */
    val connectedUsers: Map<ClientId, ConnectableUser>
        get() = myConnectableUsers.toMap().filter { it.value.connected.value }

    val userProperties: IViewableMap<RdUserId, RdUserProperties>
        get() = myUserProperties

    internal fun initializeHostUser(lifetime: Lifetime) {
        // The host goes under the local client id, and the given lifetime ends its registration.
        registerUser(lifetime, ClientId.localId, BackendUserSettings.hostUserName)
    }

    fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
        val seed = 39170826638120L.toInt()
        assertIsDispatchThread()

        // With JVM assertions enabled, a second registration of the same id fails here before any
        // state changes.
        assert(clientId !in users) { decryptString(724948170 - 24096, 724948170 - 42263, seed) + clientId }

        // The new bucket is appended at once, so the next registration sees it as occupied.
        val newBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
        occupiedColorBuckets += newBucket

        val rdUserId = RdUserId(clientId.value)
        myUserProperties[rdUserId] = RdUserProperties().also {
            // The view is set up before the user is added at the line below, so it catches the
            // connectable entry that addition creates. It then flows that entry's connected flag
            // into these properties for as long as the entry lives.
            connectableUsers.view(lifetime) { connectableUserLifetime: Lifetime, event: Map.Entry<ClientId, ConnectableUser> ->
                if (event.key.value == rdUserId.clientIdValue) {
                    event.value.connected.flowInto(connectableUserLifetime, it.connected)
                }
            }
        }

        // Adding the model here triggers the init flow, which creates the connectable entry the
        // view above waits for.
        myUsers[clientId] = RdUserModel(rdUserId, userName, newBucket)
        LOG.debug {
            decryptString(724948170 - 24095, 724948170 - 36401, seed) + userName +
                decryptString(724948170 - 24098, -724948170 + 26647, seed) + clientId.value
        }

        // Undoes the registration in the same maps when the lifetime ends; the user must still be
        // registered then.
        lifetime.onTermination {
            val terminationSeed = 47201688198078L.toInt()
            assertIsDispatchThread()

            assert(clientId in users) { decryptString(-2359260 - 511, 2359260 + 3395, terminationSeed) + clientId.value }

            LOG.debug {
                decryptString(-2359260 - 510, -2359260 - 29306, terminationSeed) + userName +
                    decryptString(-2359260 - 509, -2359260 - 24306, terminationSeed) + clientId.value
            }
            occupiedColorBuckets.remove(newBucket)
            myUsers.remove(clientId)
            myUserProperties.remove(rdUserId)

            // toList takes a snapshot so entries can be removed while looping; this drops the
            // user's own follow and everyone following them.
            myFollowers.remove(clientId)
            followers.toList().forEach { (k, v) ->
                if (v == clientId) {
                    myFollowers.remove(k)
                }
            }
        }
    }

    /**
     * Throws IllegalStateException for an unregistered id.
     */
    fun getUser(clientId: ClientId): RdUserModel {
        assertIsDispatchThread()
        return users[clientId]
            ?: error(decryptString(-2053211550 + 7642, 2053211550 - 10726, 45812362968498L.toInt()) + clientId)
    }

    /**
     * Returns null for an unknown id, unlike the overload below.
     */
    fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
        assertIsDispatchThread()
        return userProperties[rdUserId]
    }

    @Deprecated(message = "Do not use. To be removed after ClientId -> RdUserId")
    fun getUserProperties(clientId: ClientId): RdUserProperties {
        assertIsDispatchThread()
        return userProperties[RdUserId(clientId.value)]
            ?: error(decryptString(533061690 + 31616, -533061690 - 30908, 124906771988022L.toInt()) + clientId)
    }

    /**
     * Both users must be registered, or getUser throws before anything changes. If whom already
     * follows someone else, who is redirected there: A following B while B follows C leaves A
     * following C and reports (C, A, B). Only one level is followed: if C follows D, A still ends
     * on C.
     */
    fun registerFollower(who: ClientId, whom: ClientId) {
        val seed = 33124752121603L.toInt()
        assertIsDispatchThread()
        assert(who != whom) { decryptString(1964346090 - 20578, 1964346090 - 10431, seed) + who }

        val followerUser = getUser(who)
        val whomUser = getUser(whom)

        LOG.info(
            decryptString(1964346090 - 20575, 1964346090 - 4115, seed) + followerUser.name +
                decryptString(1964346090 - 20576, 1964346090 - 29786, seed) + who +
                decryptString(1964346090 - 20565, -1964346090 + 19725, seed) + whomUser.name +
                decryptString(1964346090 - 20566, -1964346090 + 33452, seed) + whom
        )

        val existingFollowee = followers[whom]

        // Observers of the followers map can see this entry set to whom before it is replaced
        // below.
        myFollowers[who] = whom

        if (existingFollowee == null) return

        // If whom already follows who, the pair stays mutual, which isFullSyncBetween reports as
        // true.
        if (existingFollowee == who) return

        myFollowers[who] = existingFollowee

        onFollowingRetargeted(existingFollowee, who, whomUser)
    }

    fun unregisterFollower(who: ClientId) {
        val seed = 140113707004968L.toInt()
        assertIsDispatchThread()
        // Throws for an unknown id; removing a user who follows nobody leaves the map unchanged.
        val followerUser = getUser(who)

        LOG.info(
            decryptString(-1011073980 - 43655, -1011073980 - 16238, seed) + followerUser.name +
                decryptString(-1011073980 - 43658, 1011073980 + 22896, seed) + who +
                decryptString(-1011073980 - 43657, 1011073980 + 20600, seed)
        )

        myFollowers.remove(who)
    }

    fun isHostFollowingClient(whom: ClientId) = isFollowing(ClientId.localId, whom)
    fun isClientFollowingHost(who: ClientId) = isFollowing(who, ClientId.localId)

    /**
     * False when who follows nobody, because null never equals a ClientId.
     */
    fun isFollowing(who: ClientId, whom: ClientId) =
        followers[who] == whom

    fun isFullSyncBetween(user1: ClientId, user2: ClientId) =
        isFollowing(user1, user2) && isFollowing(user2, user1)
    fun isFullSyncBetweenHostAndClient(client: ClientId) =
        isFollowing(ClientId.localId, client) && isFollowing(client, ClientId.localId)

    /**
     * Scans every entry, so the cost grows with the number of followers; the order follows the
     * map's iteration.
     */
    fun getFollowers(whom: ClientId): List<ClientId> =
        followers.entries
            .filter { (_, followee) -> followee == whom }
            .map { (follower, _) -> follower }
            .toList()

    /**
     * Same scan as getFollowers, with the local host id removed.
     */
    fun getFollowersWithoutHost(whom: ClientId): List<ClientId> =
        getFollowers(whom).filter { it != ClientId.localId }.toList()


}
