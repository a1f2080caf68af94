/*
 * Holds the suspended locals of ConnectionManager2.startSession between suspensions. On resume,
 * invokeSuspend stores the raw result, which needs the suppression to read the internal
 * Result.value. It then sets the sign bit of label and re-enters startSession with a null session
 * and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.thinclient.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that keeps the suspended state of [ConnectionManager2.startSession].
 */
internal class ResumeContinuation2(
    internal val owner: ConnectionManager2,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    internal var savedScope: Any? = null
    internal var savedBlock: Any? = null
    internal var savedState: Any? = null
    internal var savedContext: Any? = null
    internal var result: Any? = null
    internal var label: Int = 0
    internal var savedFlag: Boolean = false
    internal var savedValue: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The low bits keep the step number, so label 1 becomes Int.MIN_VALUE or 1.
        label = label or Int.MIN_VALUE
        return ConnectionManager2.startSession(owner, null, this)
    }
}
