package com.intellij.cwm.connection.model

import com.intellij.cwm.backend.statistics.SessionStatisticsSink

/** The service that a join link comes from: the session it joins and where the session's statistics go. */
interface JoinLinkSource {
  /** The id of the session that the link joins. */
  fun info(): String

  fun statsSink(): SessionStatisticsSink?
}
