// Stand-in for the IDE host: com.intellij.remoteDev.tracing, plain, called members only.
package com.intellij.remoteDev.tracing

import com.intellij.platform.diagnostic.telemetry.Scope

/** The trace scope of remote development. */
val RDCT: Scope = Scope("rdct")
