// Stand-in for the IDE host: com.intellij.codeInsight.hints.settings, plain, called members only.
package com.intellij.codeInsight.hints.settings

import com.intellij.openapi.util.Key

class InlaySettingsPanel {
  companion object {
    /** Marks the editor of the settings preview. */
    @JvmField
    val PREVIEW_KEY: Key<Boolean> = Key.create("inlay.settings.preview")
  }
}
