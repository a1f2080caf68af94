// Stand-in for the IDE host: com.intellij.platform.diagnostic.telemetry.impl, plain, called members only.
package com.intellij.platform.diagnostic.telemetry.impl

import com.intellij.platform.diagnostic.telemetry.Scope
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Runs [action] inside a span called [name] of the platform's tracer. */
suspend fun <T> span(name: String, action: suspend CoroutineScope.() -> T): T {
  val span = TelemetryManager.getTracer(Scope("platform")).spanBuilder(name).startSpan()
  try {
    return coroutineScope(action)
  }
  finally {
    span.end()
  }
}
