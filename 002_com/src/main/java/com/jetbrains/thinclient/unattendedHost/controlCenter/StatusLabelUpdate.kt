package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus

/** What the host's label says of the host: how it is doing, in words. */
data class StatusLabelUpdate(val kind: MetricsStatus, val status: String)
