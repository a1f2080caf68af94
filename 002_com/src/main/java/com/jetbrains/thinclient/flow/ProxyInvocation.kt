package com.jetbrains.thinclient.flow

import com.intellij.ide.V.d
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** A block to run in [scope] with [context], as it is handed to a licence session. */
internal class ProxyInvocation(
  val scope: CoroutineScope,
  val context: CoroutineContext,
  val block: suspend CoroutineScope.() -> Nothing,
) : d
