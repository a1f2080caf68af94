// Working replacement for the rd library: com.jetbrains.rd.ide.model (protocol models), called members only.
package com.jetbrains.rd.ide.model

import java.util.concurrent.CopyOnWriteArrayList

/** A usage as a client's usages view shows it. */
abstract class RdUsageBase

data class RdUsage(val text: String, val path: String?, val offset: Int) : RdUsageBase()

/** The usages that a search gives a client. */
class RdUsageSession {
  val usages: RdUsageList = RdUsageList()
}

class RdUsageList {
  val items: MutableList<RdUsageBase> = CopyOnWriteArrayList()
}
