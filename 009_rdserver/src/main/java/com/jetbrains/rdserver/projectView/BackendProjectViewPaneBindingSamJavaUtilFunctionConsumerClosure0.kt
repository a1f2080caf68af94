/*
 * Holds one function and forwards every accept call to it.
 */
package com.jetbrains.rdserver.projectView

import java.util.function.Consumer

// Adapts a Kotlin function to java.util.function.Consumer.
internal class BackendProjectViewPaneBindingSamJavaUtilFunctionConsumerClosure0(
  private val function: (Any?) -> Any?,
) : Consumer<Any?> {
  override fun accept(p0: Any?) {
    // The function's result is dropped because accept returns nothing.
    function(p0)
  }
}
