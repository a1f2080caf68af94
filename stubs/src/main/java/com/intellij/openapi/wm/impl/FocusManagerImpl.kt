// Stand-in for the IDE host: com.intellij.openapi.wm.impl, plain, called members only.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.diagnostic.Logger

object FocusManagerImpl {
  @JvmField
  val FOCUS_REQUESTS_LOG: Logger = Logger.getInstance("FocusRequests")
}
