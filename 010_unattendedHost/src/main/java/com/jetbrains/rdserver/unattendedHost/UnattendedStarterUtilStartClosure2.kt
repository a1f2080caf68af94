package com.jetbrains.rdserver.unattendedHost

import com.intellij.ui.ExperimentalUI
import kotlinx.coroutines.CoroutineScope

/** Stores the new-UI choice that premain made for this session. */
internal class UnattendedStarterUtilStartClosure2 : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    ExperimentalUI.getInstance().saveCurrentValueAndReapplyDefaultLaf()
    UnattendedStarterUtil.needsToStoreNewUiInStart = false
  }
}
