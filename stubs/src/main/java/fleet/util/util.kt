// Stand-in for the IDE host: fleet.util (the vendor's kernel library), plain, called members only.
package fleet.util

import kotlinx.serialization.Serializable
import kotlin.coroutines.CoroutineContext

/** A vector clock as it travels: the counter of each replica. */
@Serializable
data class CompressedVectorClock(val clock: Map<Int, Long>)

/** In a coroutine context, tells that calls made in it need not wait for causality. */
object WithoutCausalityContextElement : CoroutineContext.Element, CoroutineContext.Key<WithoutCausalityContextElement> {
  override val key: CoroutineContext.Key<*>
    get() = this
}
