package com.intellij.platform.split.connection.controlCenterTab.state

import com.intellij.openapi.components.BaseState
import kotlin.time.DurationUnit

/** A stored duration setting: the number and its unit, milliseconds by default. */
class ConnectionConfigDurationStateProperty(defaultMillis: Long = 0) : BaseState() {
  var value: Long by property(defaultMillis)
  var unit: DurationUnit by property(DurationUnit.MILLISECONDS)
}
