// Working replacement for the rd library: com.jetbrains.rd.framework, called members only.
package com.jetbrains.rd.framework

/** The id of an entity of the protocol. */
data class RdId(val hash: Long) {
  override fun toString(): String = hash.toString()
}

/** An entity of the protocol with its place in the tree of entities. */
interface IRdDynamic {
  val location: String
}
