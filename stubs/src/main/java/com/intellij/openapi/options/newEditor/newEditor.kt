// Stand-in for the IDE host: com.intellij.openapi.options.newEditor, plain, called members only.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.util.messages.Topic
import javax.swing.JPanel

/** A page with a marker text beside its name. */
interface ConfigurableMarkerProvider {
  fun getMarkerText(): String?

  fun setMarkerText(text: String?)
}

/** Asks the Settings dialog to update a page from outside. */
fun interface ExternalUpdateRequest {
  fun requestUpdate(configurable: Configurable)

  companion object {
    @JvmField
    val TOPIC: Topic<ExternalUpdateRequest> = Topic("settings external update", ExternalUpdateRequest::class.java)
  }
}

/** The Settings dialog's content; it shows the page it is asked to select. */
class SettingsEditor : JPanel() {
  var selected: Configurable? = null
    private set

  fun select(configurable: Configurable) {
    selected = configurable
  }
}
