// Stand-in for the IDE host: com.intellij.internal.statistic.collectors.fus.ui, plain, called members only.
package com.intellij.internal.statistic.collectors.fus.ui

/** Names the notification ids that usage statistics may report. */
interface BalloonIdsHolder {
  fun getBalloonIds(): List<String>
}
