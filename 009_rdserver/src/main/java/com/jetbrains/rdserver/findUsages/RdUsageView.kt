package com.jetbrains.rdserver.findUsages

import com.intellij.openapi.application.EDT
import com.intellij.usages.Usage
import com.intellij.usages.UsageInfo2UsageAdapter
import com.jetbrains.rd.ide.model.RdUsage
import com.jetbrains.rd.ide.model.RdUsageBase
import com.jetbrains.rd.ide.model.RdUsageSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A usages view that a client shows: the usages found so far, each converted once to the client's model. */
class RdUsageView(val usageSession: RdUsageSession) {
  val usages: MutableMap<Usage, RdUsageBase> = LinkedHashMap()

  fun convertUsage(usage: Usage): RdUsageBase {
    val info = (usage as? UsageInfo2UsageAdapter)?.usageInfo
    return RdUsage(usage.presentation.plainText, info?.virtualFile?.path, info?.navigationOffset ?: -1)
  }

  /** Converts the new usages in the background and shows them after the ones already there. */
  suspend fun addUsages(newUsages: Collection<Usage>) {
    val converted = withContext(Dispatchers.Default, RdUsageViewAddUsagesRdUsagesClosure(newUsages.filter { it !in usages }, this))
    withContext(Dispatchers.EDT) {
      usages.putAll(converted)
      usageSession.usages.items.addAll(converted.values)
    }
  }

  suspend fun clear() {
    withContext(Dispatchers.EDT, RdUsageViewClearClosure(this))
  }
}
