// Working replacement for the rd library: com.jetbrains.rd.framework.base, called members only.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.RdId

/** An entity that sends and receives on the wire under its id. */
interface IRdWireable : IRdDynamic {
  val rdid: RdId
}

/** An entity bound under a parent; its location is the path of ids from the root. */
open class RdBindableBase : IRdDynamic {
  var rdid: RdId = RdId(0)
  var parent: IRdDynamic? = null

  override val location: String
    get() = parent?.let { "${it.location}/$rdid" } ?: rdid.toString()
}
