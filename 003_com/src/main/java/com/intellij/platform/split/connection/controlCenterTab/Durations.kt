package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import kotlin.time.Duration
import kotlin.time.toDuration

/** The delay to add on one side of the transport for a round-trip ping delay of this length. */
internal fun Duration.toTransportDelay(): Duration = this / 2

/** The typed value in its unit, or null when it is not a number of zero or more, as the tab's validation asks. */
internal fun ConnectionConfigDurationProperty.Entry.toKotlinDurationOrNull(): Duration? =
  value.toLongOrNull()?.takeIf { it >= 0 }?.toDuration(unit)
