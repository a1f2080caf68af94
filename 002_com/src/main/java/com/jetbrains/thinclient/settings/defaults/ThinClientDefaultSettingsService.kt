/*
 * Restores default settings for an optional project through DefaultSettingsHelper, either on the
 * calling thread or on the EDT. The companion stateArray is shared by all instances: while it is
 * null, a controller process schedules the restore on the EDT in the injected scope.
 */
package com.jetbrains.thinclient.settings.defaults

import com.intellij.configurationStore.defaults.DefaultSettingsHelper
import com.intellij.configurationStore.defaults.DefaultSettingsService
import com.intellij.ide.V.g
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ThinClientDefaultSettingsService(private val coroutineScope: CoroutineScope) : DefaultSettingsService {

  override fun restoreDefaultSettings(project: Project?) {
    val state = stateArray
    // Once the state array is set, defaults are restored directly instead of on the EDT
    when {
      (state == null && FrontendProcessInfo.isController())-> {
        // The launch does not wait, so the restore finishes after this method has returned.
        coroutineScope.launch(Dispatchers.EDT) {
          restoreDefaultSettingsInEdt(project)
        }
      }
      else -> {
        DefaultSettingsHelper.restoreDefaultSettings(project)
      }
    }
    // This runs after the dispatch, so the call that sets the array has already taken the EDT
    // path; only whether the array is null is checked.
    if (g.A() == null) stateArray = IntArray(1 * 5)
  }

  private fun restoreDefaultSettingsInEdt(project: Project?) {
    DefaultSettingsHelper.restoreDefaultSettings(project)
  }

  companion object {
    @JvmStatic
    var stateArray: IntArray? = null
    init {
      if (stateArray != null) {
        stateArray = IntArray(1*2)
      }
    }
  }
}
