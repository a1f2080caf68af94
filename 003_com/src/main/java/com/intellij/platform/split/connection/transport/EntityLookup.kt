package com.intellij.platform.split.connection.transport

import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.RdId

/** Finds the protocol entity bound under an id. */
fun interface EntityLookup {
  fun tryGetById(id: RdId): IRdDynamic?
}
