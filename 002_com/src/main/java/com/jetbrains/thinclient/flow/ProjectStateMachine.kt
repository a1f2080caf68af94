/*
 * Continuation that holds the saved state of SessionCoordinator.runSession between suspensions:
 * six spilled slots, the last result and a step label. Each resume stores the result, flags label
 * and calls runSession again with null arguments and itself, so runSession restores its locals
 * from here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.thinclient.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProjectStateMachine(
    val coordinator: SessionCoordinator,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var spilled0: Any? = null
    var spilled1: Any? = null
    var spilled2: Any? = null
    var spilled3: Any? = null
    var spilled4: Any? = null
    var spilled5: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks a resume and leaves the step number in the low bits.
        label = label or Int.MIN_VALUE
        return coordinator.runSession(null, null, null, null, this)
    }
}
