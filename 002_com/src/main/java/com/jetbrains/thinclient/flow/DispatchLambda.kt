/*
 * Two-argument suspend lambda that captures a session, a long value and a flag, and calls
 * ConnectionManager2.dispatch on SessionCoordinator.instance with them. Invoking it with a scope
 * first builds a fresh copy through create and then runs that copy once with a success result. The
 * call never suspends, so it returns Unit straight away.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jetbrains.thinclient.flow

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class DispatchLambda(
    private val target: ClientSession,
    private val longValue: Long,
    private val flag: Boolean,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resume state is only checked when no flags are present
        if (FeatureHolder.currentFlags() == null) {
            when (label) {
                0 -> result.getOrThrow()
                else -> throw IllegalStateException(ERROR_MESSAGE)
            }
        }
        ConnectionManager2.dispatch(
            SessionCoordinator.instance,
            target,
            longValue,
            flag,
        )
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each call gets a new instance with its own label, so separate runs do not share resume
        // state.
        return DispatchLambda(target, longValue, flag, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // Starting from Result.success(Unit) with label 0 means the label check passes on the
        // first run.
        return (create(scope, continuation) as DispatchLambda).invokeSuspend(Result.success(Unit))
    }

    companion object {
        private const val ERROR_MESSAGE = ""
    }
}
