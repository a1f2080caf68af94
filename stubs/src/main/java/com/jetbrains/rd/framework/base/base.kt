// Working replacement for the rd library: com.jetbrains.rd.framework.base, called members only.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.RdId
import java.util.concurrent.ConcurrentHashMap

/** An entity that sends and receives on the wire under its id. */
interface IRdWireable : IRdDynamic {
  val rdid: RdId
}

/** An entity bound under a parent; its location is the path of ids from the root. Models hang extensions on it. */
open class RdBindableBase : IRdDynamic {
  var rdid: RdId = RdId(0)
  var parent: IRdDynamic? = null

  /** Whether the entity is bound into the protocol, as a value of a map there. */
  var isBound: Boolean = false
  private val extensions = ConcurrentHashMap<String, Any>()

  override val location: String
    get() = parent?.let { "${it.location}/$rdid" } ?: rdid.toString()

  /** The extension registered under [name], created by [create] on first use. */
  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getOrCreateExtension(name: String, create: () -> T): T = extensions.computeIfAbsent(name) { create() } as T
}
