// Working replacement for the rd library: com.jetbrains.rd.util.lifetime, called members only.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.logging.Level
import java.util.logging.Logger

/** A span that ends once; the actions registered on it run, latest first, when it ends. */
open class Lifetime internal constructor() {
  private val lock = Any()
  private var actions: ArrayList<() -> Unit>? = ArrayList()

  internal val terminated: Boolean
    get() = synchronized(lock) { actions == null }

  /** Runs [action] when this lifetime ends, or at once if it has already ended. */
  fun onTermination(action: () -> Unit) {
    synchronized(lock) {
      actions?.let {
        it.add(action)
        return
      }
    }
    action()
  }

  /** A lifetime that ends with this one, or earlier when it is terminated itself. */
  fun createNested(): LifetimeDefinition {
    val nested = LifetimeDefinition()
    onTermination { nested.terminate() }
    return nested
  }

  /** A coroutine scope that is cancelled when the lifetime ends. */
  val coroutineScope: CoroutineScope
    get() = CoroutineScope(SupervisorJob()).also { scope -> onTermination { scope.cancel() } }

  /** Runs [action] unless the lifetime has ended. */
  fun executeIfAlive(action: () -> Unit) {
    if (!terminated) action()
  }

  /** Runs [opening] and, when the lifetime ends, [closing]; nothing when it has already ended. */
  fun bracketIfAlive(opening: () -> Unit, closing: () -> Unit) {
    if (terminated) return
    opening()
    onTermination(closing)
  }

  protected fun terminateNow(): Boolean {
    val toRun = synchronized(lock) { actions.also { actions = null } } ?: return false
    for (action in toRun.asReversed()) {
      try {
        action()
      }
      catch (t: Throwable) {
        Logger.getLogger(Lifetime::class.java.name).log(Level.WARNING, t.message, t)
      }
    }
    return true
  }

  companion object {
    /** A lifetime that never ends. */
    val Eternal: Lifetime = LifetimeDefinition()
  }
}

/** A lifetime that its owner ends by [terminate]. */
class LifetimeDefinition() : Lifetime() {
  /** A lifetime that also ends with [parent]. */
  constructor(parent: Lifetime) : this() {
    parent.onTermination { terminate() }
  }

  val lifetime: Lifetime
    get() = this

  /** Ends this lifetime; false when it had already ended. */
  fun terminate(supportsTerminationUnderExecuting: Boolean = false): Boolean = terminateNow()
}

/** A lifetime that ends as soon as this one or [other] ends. */
fun Lifetime.intersect(other: Lifetime): Lifetime = LifetimeDefinition(this).also { other.onTermination(it::terminate) }

val Lifetime.isAlive: Boolean
  get() = !terminated

val Lifetime.isNotAlive: Boolean
  get() = terminated

/** Lifetimes one after another: each new one ends the one before; all end with [parent]. */
class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  @Synchronized
  fun next(): LifetimeDefinition {
    current?.terminate()
    return parent.createNested().also { current = it }
  }
}

/** Runs [block] with a lifetime that ends when it returns. */
suspend fun <T> Lifetime.Companion.using(block: suspend (Lifetime) -> T): T {
  val lifetime = LifetimeDefinition()
  try {
    return block(lifetime)
  }
  finally {
    lifetime.terminate()
  }
}
