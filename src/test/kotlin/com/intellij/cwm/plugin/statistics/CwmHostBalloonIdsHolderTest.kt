/*
 * Reads the balloon ids from every registered BalloonIdsHolder and checks that the host's
 * FOLLOWING_RETARGETED notification id is among them.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder
import com.intellij.openapi.extensions.ExtensionPointName
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CwmHostBalloonIdsHolderTest {
  @Test
  fun `the registered holder names the ids of the host's notifications`() {
    // flatMap merges the ids of every registered holder, so the test passes whichever holder lists
    // the id.
    val ids = ExtensionPointName<BalloonIdsHolder>("com.intellij.statistics.balloonIdsHolder").extensionList.flatMap { it.getBalloonIds() }
    assertTrue(CWMHostNotifications.DisplayId.FOLLOWING_RETARGETED.value in ids)
  }
}
