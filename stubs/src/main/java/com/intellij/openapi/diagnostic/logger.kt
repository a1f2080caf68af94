// Stand-in for the IDE host: com.intellij.openapi.diagnostic, plain, called members only.
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

inline fun Logger.debug(lazyMessage: () -> String) {
  if (isDebugEnabled) debug(lazyMessage())
}

inline fun Logger.trace(lazyMessage: () -> String) {
  if (isTraceEnabled) trace(lazyMessage())
}

/** The value of a success; a failure is logged and gives null. */
fun <T> Result<T>.getOrLogException(logger: Logger): T? =
  onFailure { logger.error(it) }.getOrNull()

/** An exception that only steers the control flow: it is not logged as an error. */
interface ControlFlowException
