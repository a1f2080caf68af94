/*
 * Runs per-solution work as a suspend lambda that opens a coroutine scope bound to the given
 * lifetime and runs SolutionScopeBody there with the app context, solution entry and UUID.
 */
package com.jetbrains.thinclient.flow

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.lifetimedCoroutineScope
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

/**
 * Runs [SolutionScopeBody] for [entry] in a coroutine scope bound to [lifetime].
 */
internal class SolutionLifetimeLambda(
    private val lifetime: Lifetime,
    private val appContext: AppContext,
    private val entry: MutableMap.MutableEntry<Int, Solution>,
    private val uuid: UUID,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The caller's scope is ignored, so the body runs in the scope tied to lifetime.
        lifetimedCoroutineScope(lifetime, SolutionScopeBody(appContext, entry, uuid))
    }
}
