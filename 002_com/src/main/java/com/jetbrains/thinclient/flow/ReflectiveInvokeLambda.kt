package com.jetbrains.thinclient.flow

import com.intellij.ide.V.W.A_
import com.intellij.ide.V.d
import com.jetbrains.codeWithMe.model.ReflectionHelper
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that wraps the scope, context and block into a [ProxyInvocation]
 * and hands it to the target through a reflectively resolved method.
 */
internal class ReflectiveInvokeLambda(
    private val target: A_,
    private val context: CoroutineContext,
    private val block: suspend CoroutineScope.() -> Nothing
) {

    suspend fun invoke(scope: CoroutineScope) {
        val key = 68273127285148L

        // Argument array holding the wrapped invocation
        val proxy = ReflectionHelper.toArguments(ProxyInvocation(scope, context, block) as d, key xor 0x48370D5EDF2DL)

        // Method to call on the target, resolved from its encoded id
        val invokeMethodDescriptor = ReflectionHelper.findMethod(-2008351580685121952L, key)

        try {
            invokeMethodDescriptor.invoke(target, *proxy)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
