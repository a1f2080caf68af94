// Working replacement for the rd library: com.jetbrains.rd.framework, called members only.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.util.lifetime.Lifetime

/** The protocol of one connection: the root that the protocol models are extensions of. */
interface IProtocol : IRdDynamic {
  val name: String
  val lifetime: Lifetime

  fun <T : Any> getOrCreateExtension(name: String, create: () -> T): T
}

class Protocol(override val name: String, override val lifetime: Lifetime) : RdBindableBase(), IProtocol {
  override val location: String
    get() = name
}
