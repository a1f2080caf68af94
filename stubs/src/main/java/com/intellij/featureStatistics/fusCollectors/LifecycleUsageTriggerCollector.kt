// Stand-in for the IDE host: com.intellij.featureStatistics.fusCollectors, plain, called members only.
package com.intellij.featureStatistics.fusCollectors

import java.util.logging.Logger

/** Usage statistics of the program's life: each event is written to the log. */
object LifecycleUsageTriggerCollector {
  private val log = Logger.getLogger(LifecycleUsageTriggerCollector::class.java.name)

  fun onIdeStart() {
    log.info("ide start")
  }
}
