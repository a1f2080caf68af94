// Stand-in for the IDE host: com.intellij.openapi.application, plain, called members only.
package com.intellij.openapi.application

/** What the start did with the settings of another installation. */
object ConfigImportHelper {
  /** Whether this start imported them; set by the host as it starts. */
  @JvmStatic
  var isConfigImported: Boolean = false
}
