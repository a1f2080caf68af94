package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.jetbrains.codeWithMe.model.RdUserModel

/** Whether this is the host's own user. */
val RdUserModel.isHost: Boolean
  get() = userId.clientIdValue == ClientId.localId.value

/** Marks the following requests that this side fires itself, so that its own handlers pass them by. */
object UserRequestFollowingCookie {
  private val local = ThreadLocal.withInitial { false }

  val isLocalChange: Boolean
    get() = local.get()

  fun using(block: () -> Unit) {
    local.set(true)
    try {
      block()
    }
    finally {
      local.set(false)
    }
  }
}
