// Stand-in for the IDE host: com.intellij.openapi.wm.impl.status, plain, called members only.
package com.intellij.openapi.wm.impl.status

import com.intellij.openapi.util.Key

object InfoAndProgressPanel {
  /** Marks the content of a balloon that the status bar does not show. */
  @JvmField
  val FAKE_BALLOON: Key<Boolean> = Key.create("fake.balloon")
}
