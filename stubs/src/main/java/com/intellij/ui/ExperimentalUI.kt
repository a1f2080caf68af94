// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui

import com.intellij.openapi.components.service

/** The choice between the new and the classic UI. */
open class ExperimentalUI {
  /** The choice stored before the default look was reapplied. */
  @Volatile
  var savedValue: Boolean? = null

  @Volatile
  var isNewUi: Boolean = true

  fun saveCurrentValueAndReapplyDefaultLaf() {
    savedValue = isNewUi
  }

  companion object {
    fun getInstance(): ExperimentalUI = service()

    @JvmStatic
    fun isNewUI(): Boolean = getInstance().isNewUi
  }
}

/** The new-UI choice of this run. */
object NewUiValue {
  /** Uses [isNewUi] for this remote-development session only. */
  fun overrideNewUiForOneRemDevSession(isNewUi: Boolean) {
    ExperimentalUI.getInstance().isNewUi = isNewUi
  }
}
