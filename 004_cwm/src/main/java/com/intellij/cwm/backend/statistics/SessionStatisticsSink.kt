package com.intellij.cwm.backend.statistics

import com.jetbrains.codeWithMe.client.GuestInfo

/** Where the statistics of a shared session go: the service that gave its join link. */
interface SessionStatisticsSink {
  suspend fun notifyConnected(transport: String, clientInstallId: String, clientMoniker: String?, userSubject: String?)

  suspend fun notifyDisconnected(
    transport: String,
    connectionDurationMillis: Long,
    disconnectReason: String,
    clientInstallId: String,
    clientMoniker: String?,
    userSubject: String?,
  )
}

object StatisticsMapper {
  /** The name under which statistics count the guest's client. */
  fun clientMoniker(guestInfo: GuestInfo): String = guestInfo.clientName
}
