/*
 * Wraps the tab's integer rule as a plain function for a text box validator; the ping row uses an
 * identical wrapper.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult

// Checks a connection setting typed into the tab.
internal class ConnectionConfigInternalWidgetTabAddConnectionConfigPropertyClosure2x1(
  private val tab: ConnectionConfigInternalWidgetTab,
) : (String) -> ValidationCheckResult {
  override fun invoke(text: String): ValidationCheckResult = tab.intValueTextBoxValidationRule(text)
}
