package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdUsageSession
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** A client's finds in the project's files: each search it starts is a session. */
class RdFindInProjectModel {
  val sessions: Signal<RdFindInProjectSession> = Signal()
}

/** One search: what to look for, and the usages found, complete once [isDone]. */
class RdFindInProjectSession(val stringToFind: String, val isCaseSensitive: Boolean) {
  val usageSession: RdUsageSession = RdUsageSession()
  val isDone: Property<Boolean> = Property(false)
}

val Solution.findInProjectModel: RdFindInProjectModel
  get() = getOrCreateExtension("findInProjectModel", ::RdFindInProjectModel)
