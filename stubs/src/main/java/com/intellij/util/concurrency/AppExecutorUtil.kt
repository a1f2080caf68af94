// Stand-in for the IDE host: com.intellij.util.concurrency, plain, called members only.
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AppExecutorUtil {
  private val scheduledExecutor: ScheduledExecutorService by lazy {
    Executors.newSingleThreadScheduledExecutor { task -> Thread(task, "AppScheduledExecutor").apply { isDaemon = true } }
  }

  private val executor: ExecutorService by lazy {
    Executors.newCachedThreadPool { task -> Thread(task, "ApplicationImpl pooled thread").apply { isDaemon = true } }
  }

  /** The application's pool of background threads. */
  @JvmStatic
  fun getAppExecutorService(): ExecutorService = executor

  /** The application's one scheduled executor. */
  @JvmStatic
  fun getAppScheduledExecutorService(): ScheduledExecutorService = scheduledExecutor
}
