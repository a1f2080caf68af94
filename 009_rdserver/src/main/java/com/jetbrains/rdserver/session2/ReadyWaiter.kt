/*
 * Suspends until the solution lifecycle's readyForExtsRegistration property next becomes true,
 * then returns that wait's Boolean result.
 */
package com.jetbrains.rdserver.session2

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.threading.coroutines.nextTrueValue

internal class ReadyWaiter(val solution: Solution)
{
    suspend fun await() : Boolean
    {
        return solution.solutionLifecycle.readyForExtsRegistration.nextTrueValue()
    }
}
