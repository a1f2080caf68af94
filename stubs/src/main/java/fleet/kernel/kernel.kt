// Stand-in for the IDE host: fleet.kernel, plain, called members only.
package fleet.kernel

import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

/** The counter of each replica that a database state has seen. */
class VectorClock(val clock: Map<Int, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock)

  /** Whether this clock has seen everything that [other] has. */
  fun dominates(other: CompressedVectorClock): Boolean = other.clock.all { (replica, count) -> (clock[replica] ?: 0) >= count }
}

/** A database state; [clock] is the clock of the changes it holds. */
class DB(val clock: VectorClock?)

/** The database bound to the current thread. */
fun db(): DB = DbContext.current()

/** Applies changes to the database; the coroutine context element of the code that works with it. */
class Transactor(clock: VectorClock, val awaitTimeout: Duration) : AbstractCoroutineContextElement(Transactor) {
  companion object Key : CoroutineContext.Key<Transactor>

  /** The clock of the latest applied change. */
  val clock: MutableStateFlow<VectorClock> = MutableStateFlow(clock)
}

class TimedOutWaitingForClockException(clock: CompressedVectorClock) : RuntimeException(clock.toString())

/** Waits until the transactor of the calling coroutine has applied every change that this clock has seen. */
suspend fun CompressedVectorClock.await() {
  val transactor = currentCoroutineContext()[Transactor] ?: return
  withTimeoutOrNull(transactor.awaitTimeout) { transactor.clock.first { it.dominates(this@await) } }
  ?: throw TimedOutWaitingForClockException(this)
}
