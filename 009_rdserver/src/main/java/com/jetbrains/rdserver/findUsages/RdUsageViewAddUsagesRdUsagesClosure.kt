/*
 * Converts a batch of platform usages into model elements, keyed by each source usage, as a
 * suspending function value that the view can run in a coroutine.
 */
package com.jetbrains.rdserver.findUsages

import com.intellij.usages.Usage
import com.jetbrains.rd.ide.model.RdUsageBase
import kotlinx.coroutines.CoroutineScope

internal class RdUsageViewAddUsagesRdUsagesClosure(private val newUsages: Collection<Usage>,
                                                   private val view: RdUsageView)
  : suspend (CoroutineScope) -> Map<Usage, RdUsageBase> {

  /**
   * Map from intellij usage to [RdUsageBase] model element
   */
  override suspend fun invoke(scope: CoroutineScope): Map<Usage, RdUsageBase> = buildMap {
    for (usage in newUsages) {
      // Each usage is converted once, in iteration order; equal usages collapse into one map
      // entry, and an empty collection yields an empty map.
      put(usage, view.convertUsage(usage))
    }
  }
}
