package com.intellij.platform.split.connection.controlCenterTab

import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult

// Checks a ping delay typed into the tab.
internal class ConnectionConfigInternalWidgetTabCreatePingRowClosure4x1(
  private val tab: ConnectionConfigInternalWidgetTab,
) : (String) -> ValidationCheckResult {
  override fun invoke(text: String): ValidationCheckResult = tab.intValueTextBoxValidationRule(text)
}
