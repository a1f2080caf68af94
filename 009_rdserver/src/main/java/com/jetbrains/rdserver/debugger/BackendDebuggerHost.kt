package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.registry.Registry

/** The debugger's side on the host for remote clients. */
object BackendDebuggerHost {
  /** Whether the client's debugger shows the host's debugger through its own UI rather than the fallback window. */
  fun useLuxDebugger(appSession: ClientAppSession): Boolean = appSession.isController && Registry.`is`("rdserver.lux.debugger")
}
