package com.intellij.platform.split.connection.controlCenterTab.property

import com.intellij.platform.split.connection.services.overrides.DurationOverride
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.time.Duration
import kotlin.time.DurationUnit

object ConnectionPropertyFactory {
  /** A duration setting starting at [defaultValue] in [unit]; [onChange] gets each change while the lifetime lasts. */
  fun createDurationProperty(
    lifetime: Lifetime,
    name: String,
    defaultValue: Duration = Duration.ZERO,
    unit: DurationUnit = DurationUnit.MILLISECONDS,
    onChange: (ConnectionConfigDurationProperty.Entry) -> Unit,
  ): ConnectionConfigDurationProperty =
    ConnectionConfigDurationProperty(name, defaultValue.toLong(unit).toString(), unit).also { it.subscribeOnChange(lifetime, onChange) }

  /** A duration setting for an override, starting at its present value. */
  fun createDurationProperty(lifetime: Lifetime, override: DurationOverride, onChange: (ConnectionConfigDurationProperty.Entry) -> Unit): ConnectionConfigDurationProperty =
    createDurationProperty(lifetime, override.name, override.value, onChange = onChange)
}
