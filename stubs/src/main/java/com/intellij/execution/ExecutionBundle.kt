// Stand-in for the IDE host: com.intellij.execution, plain, called members only.
package com.intellij.execution

/** The host's messages; the host's texts are not here, so a message is its key. */
object ExecutionBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = key
}
