// Stand-in for the IDE host: com.intellij.platform.diagnostic.telemetry, plain, called members only.
package com.intellij.platform.diagnostic.telemetry

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.trace.Tracer

/** Names a part of the program in traces. */
class Scope(val name: String)

/** Hands out the tracers of the OpenTelemetry set up for the process (none: spans are dropped). */
object TelemetryManager {
  fun getTracer(scope: Scope): Tracer = GlobalOpenTelemetry.getTracer(scope.name)
}
