package com.intellij.cwm.connection.model

import com.intellij.cwm.backend.statistics.SessionStatisticsSink

/** The service that a join link comes from: where the session's statistics go. */
interface JoinLinkSource {
  fun statsSink(): SessionStatisticsSink?
}
