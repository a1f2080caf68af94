// Stand-in for the IDE host: fleet.kernel.rebase, plain, called members only.
package fleet.kernel.rebase

import fleet.kernel.DB
import fleet.kernel.VectorClock

/** The clock of the client's changes in this database state. */
val DB.clientClock: VectorClock?
  get() = clock
