// Working replacement for the rd library: com.jetbrains.rd.framework, called members only.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

/** A scheduler that runs its actions one after another on a thread of its own, until the lifetime ends. */
fun Lifetime.createBackgroundScheduler(name: String): IScheduler {
  val executor = Executors.newSingleThreadExecutor { Thread(it, name).apply { isDaemon = true } }
  onTermination { executor.shutdown() }
  return object : IScheduler {
    override fun queue(action: () -> Unit) = executor.execute(action)
  }
}
