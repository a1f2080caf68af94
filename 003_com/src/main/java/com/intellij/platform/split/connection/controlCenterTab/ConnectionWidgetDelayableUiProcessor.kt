package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.util.application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.time.Duration

/** Slows the UI thread down for testing: while a delay is set, the UI thread is held for that long once per delay. */
internal class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  private val uiDelay = MutableStateFlow(Duration.ZERO)

  fun setDelay(duration: Duration) {
    uiDelay.value = duration
  }

  fun launchUiDelaysProcessor() {
    scope.launch {
      uiDelay.collectLatest { duration ->
        while (duration.isPositive()) {
          application.invokeAndWait { Thread.sleep(duration.inWholeMilliseconds) }
          delay(duration)
        }
      }
    }
  }
}
