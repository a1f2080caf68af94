package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal

/** Tells the client that the host is closing, so that it ends its connection. */
class HostLifecycleModel {
  val hostClosing: Signal<Unit> = Signal()
}

val IProtocol.hostLifecycleModel: HostLifecycleModel
  get() = getOrCreateExtension("hostLifecycleModel", ::HostLifecycleModel)
