/*
 * Wraps a whole-number setting kept as typed text, so change handlers get the raw string and not a
 * parsed number.
 */
package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime

/** A whole-number setting, shown with [suffix]. */
class ConnectionConfigIntProperty(name: String, defaultValue: String, val suffix: String) : ConnectionConfigProperty<String>(name, defaultValue) {
  override fun subscribeOnChange(lifetime: Lifetime, handler: (String) -> Unit) {
    // Handlers are called with the text as typed, unparsed, until the lifetime ends.
    value.change.advise(lifetime, handler)
  }
}
