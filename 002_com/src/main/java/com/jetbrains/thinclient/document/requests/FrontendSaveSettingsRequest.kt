/*
 * Asks the backend to save settings: createModel wraps the two force flags in a new
 * RdSaveSettingsRequest each time it is called.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.RdSaveSettingsRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

class FrontendSaveSettingsRequest(private val forceSavingAllSettings: Boolean,
                                  private val forceExecuteImmediately: Boolean) : FrontendSimpleRequest() {
  override fun debugDescription(): String = ""
  override fun createModel(): RdRequest = RdSaveSettingsRequest(forceSavingAllSettings, forceExecuteImmediately)
}
