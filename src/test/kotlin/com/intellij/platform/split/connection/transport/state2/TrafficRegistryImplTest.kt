/*
 * Checks that TrafficRegistryImpl in PerEntity mode adds each recorded byte count to the entity's
 * counter, to every ancestor's counter and to the totals, and that a periodic refresh turns the
 * counts into speeds. The lambda passed to the registry maps an id to its entity, and the registry
 * walks that entity's parent chain. Terminating the lifetime ends the registry's background
 * refresh.
 */
package com.intellij.platform.split.connection.transport.state2

import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TrafficRegistryImplTest {
  @Test
  fun `bytes are counted per entity and up its parents, and speeds are refreshed each second`() {
    val root = RdBindableBase().apply { rdid = RdId(1) }
    val child = RdBindableBase().apply { rdid = RdId(2); parent = root }
    val entities = listOf(root, child).associateBy { it.rdid }
    val lifetime = LifetimeDefinition()
    // Ids not in the map resolve to null.
    val registry = TrafficRegistryImpl(lifetime) { entities[it] }
    registry.mode = TrafficMode.PerEntity
    // Created before any traffic, so the test can check that recording updates this same instance
    // rather than replacing it.
    val rootCounter = registry.getOrCreateCounter(1)

    // Only the child id is recorded; the root and the totals get the bytes through the child's
    // parent link.
    registry.recordSent(2, 100)
    registry.recordReceived(2, 40)
    assertSame(rootCounter, registry.getOrCreateCounter(1))
    for (counter in listOf(registry.totals, registry.getCounter(2)!!, rootCounter)) {
      assertEquals(100, counter.getSentBytes())
      assertEquals(40, counter.getReceivedBytes())
    }

    val deadline = System.currentTimeMillis() + 3000
    // Speeds are refreshed on a timer, so the test polls every 20 ms for up to 3 s until the sent
    // speed leaves zero.
    while (registry.totals.getSentSpeed() == 0L && System.currentTimeMillis() < deadline) Thread.sleep(20)
    assertTrue(registry.totals.getSentSpeed() > 0)
    lifetime.terminate()
  }
}
