/*
 * Application-level service holding a single rd Signal that carries no payload, so all callers
 * fire and observe the same signal.
 */
package com.jetbrains.thinclient.flow

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.reactive.Signal

@Service(Service.Level.APP)
class SignalService {
    val signal = Signal<Unit>()

    companion object {
        fun getInstance() = service<SignalService>()
    }
}
