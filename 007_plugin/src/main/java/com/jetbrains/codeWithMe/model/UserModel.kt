package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** Identifies a user of a collaboration session by the value of its client id. */
data class RdUserId(val clientIdValue: String)

data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

/** What is shared about a user besides its name. */
class RdUserProperties {
  val connected = Property(false)
  val telephonyProperty = Property<TelephonyProperties?>(null)
}

/** A user's call settings; they carry no fields here. */
class TelephonyProperties {
  @Suppress("UNUSED_PARAMETER")
  fun synchronizeWith(lifetime: Lifetime, other: TelephonyProperties) {
  }
}

data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)

/** Tells a follower that its lead changed from [fromUser] to [toUser]. */
data class RdFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)

/** The users of a session as one guest sees them: who is there, who follows whom, and the requests between them. */
class UserModel {
  val users = ViewableMap<RdUserId, RdUserModel>()
  val userProperties = ViewableMap<RdUserId, RdUserProperties>()
  val followers = ViewableList<RdUserId>()
  val follow = Property<RdUserId?>(null)
  val followingRequest = Signal<RdUserFollowingRequest>()
  val stopFollowingRequest = Signal<RdUserId>()
  val followingRetarget = Signal<RdFollowingRetarget>()
  val jumpTo = Signal<RdUserId>()
}

/** A collaboration session that this client controls. */
class RdCollaborationSession {
  val kickUser = Signal<RdUserId>()
}
