package com.intellij.cwm.connection.setup

import com.intellij.cwm.connection.model.JoinLinkSource

/** The data of a join link that guests join through. */
class GuestJoinLinkData(private val source: JoinLinkSource) {
  fun joinLinkSource(): JoinLinkSource = source
}
