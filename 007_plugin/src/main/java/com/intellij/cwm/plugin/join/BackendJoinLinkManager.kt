package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/** The join link that the host shares the project under, and the id of its session, while it shares one. */
class BackendJoinLinkManager {
  @Volatile
  var currentSessionId: String? = null

  @Volatile
  var joinLinkData: Any? = null

  companion object {
    fun getInstance(project: Project): BackendJoinLinkManager = project.service()
  }
}

/** The first delay of [withExponentialRetry]. */
private val FIRST_RETRY_DELAY = 200.milliseconds

/** Runs [block], and again after a failure, at most [attempts] times, each wait [factor] times the one before. */
suspend fun <T> withExponentialRetry(factor: Double, attempts: Int, block: suspend () -> T): T {
  var wait = FIRST_RETRY_DELAY
  repeat(attempts - 1) {
    try {
      return block()
    }
    catch (e: Exception) {
      delay(wait)
      wait *= factor
    }
  }
  return block()
}
