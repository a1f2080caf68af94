// Stand-in for the IDE host: com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics, plain, called members only.
package com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics

/** How a measured resource of the host is doing. */
enum class MetricsStatus { NORMAL, WARNING, WARNING_RESOURCES_LOW, DANGER, DANGER_RESOURCES_CRITICAL }
