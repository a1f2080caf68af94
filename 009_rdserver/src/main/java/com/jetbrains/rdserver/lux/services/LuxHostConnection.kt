package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.luxModel
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter

/** A client's end of window streaming (per-client application service): the windows bound to it are in its model. */
class LuxHostConnection(val session: ClientAppSession) {
  val lifetime: Lifetime = session.disposeLifetime

  init {
    LuxHostService.getInstance().connect(this)
  }

  /** Publishes the adapter's window to the client while the lifetime lasts; its painting goes to [model]. */
  fun bindAdapter(lifetime: Lifetime, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter {
    session.protocol.luxModel.windows.addUnique(lifetime, adapter.luxId, model)
    return LuxGraphicsAdapter(this, model, adapter.window)
  }
}
