// Stand-in for the IDE host: com.intellij.diagnostic, plain, called members only.
package com.intellij.diagnostic

import com.intellij.util.messages.Topic
import java.nio.file.Path

/** Told when the UI thread freezes and when the freeze ends; [reportDir] holds the freeze's report. */
interface IdePerformanceListener {
  fun uiFreezeStarted(reportDir: Path) {}

  fun uiFreezeFinished(durationMs: Long, reportDir: Path) {}

  companion object {
    @JvmField
    val TOPIC: Topic<IdePerformanceListener> = Topic("performance", IdePerformanceListener::class.java)
  }
}
