// Stand-in for the IDE host: com.intellij.openapi.application.ex, plain, called members only.
package com.intellij.openapi.application.ex

object ApplicationManagerEx {
  /** Whether the program runs under an integration test: the system property idea.is.integration.test. */
  @JvmStatic
  fun isInIntegrationTest(): Boolean = java.lang.Boolean.getBoolean("idea.is.integration.test")
}
