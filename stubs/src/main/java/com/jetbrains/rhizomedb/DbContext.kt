// Stand-in for the IDE host: com.jetbrains.rhizomedb, plain, called members only.
package com.jetbrains.rhizomedb

import fleet.kernel.DB

/** The database that code on the current thread works with. */
object DbContext {
  private val bound = ThreadLocal<DB?>()

  fun isBound(): Boolean = bound.get() != null

  fun current(): DB = bound.get() ?: throw IllegalStateException("No database is bound")

  /** Runs [block] with [db] bound to the current thread. */
  fun <T> bind(db: DB, block: () -> T): T {
    val previous = bound.get()
    bound.set(db)
    try {
      return block()
    }
    finally {
      bound.set(previous)
    }
  }
}
