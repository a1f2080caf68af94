package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** What keeps a client's markup from being sent while the host's state is in flux. */
class BackendMarkupSuppressors {
  /** Holds back the markup of every document and editor. */
  val globalSuppressor: MarkupSuppressor = MarkupSuppressor()

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.getService(BackendMarkupSuppressors::class.java)
  }
}

/** Suppressed while any of the lifetimes given to [suppress] lasts. */
class MarkupSuppressor {
  private val reasons = ConcurrentHashMap.newKeySet<Any>()

  val isSuppressed: Boolean
    get() = reasons.isNotEmpty()

  fun suppress(lifetime: Lifetime, reason: String) {
    val token = Any()
    reasons.add(token)
    lifetime.onTermination { reasons.remove(token) }
  }
}
