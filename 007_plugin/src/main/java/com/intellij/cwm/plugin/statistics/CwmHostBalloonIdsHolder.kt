/*
 * Registers every CWMHostNotifications.DisplayId string value as a balloon ID known to the
 * statistics collector.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder

class CwmHostBalloonIdsHolder : BalloonIdsHolder {
  /**
   * values() gives constants in declaration order, so a newly added DisplayId is included
   * automatically.
   */
  override fun getBalloonIds(): List<String> = CWMHostNotifications.DisplayId.values().map { it.value }
}
