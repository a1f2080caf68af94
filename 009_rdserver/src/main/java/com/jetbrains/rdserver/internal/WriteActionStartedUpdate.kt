/*
 * When run while the monitor's lifetime is alive, sends the listener's collected write-lock
 * holders and their sequence over the session's protocol model as one write-lock event.
 */
package com.jetbrains.rdserver.internal

import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.WriteLockInfo
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel

internal class WriteActionStartedUpdate(private val monitor: BackendWriteLocksMonitor, private val listener: WriteActionListener) : Update(updateName) {
  companion object {
    private const val updateName = ""
  }

  override fun run() {
    if(!monitor.serviceLifetime.isNotAlive) {
      monitor.session.protocolModel.writeLockAcquired.fire(
        WriteLockInfo(listener.uniqueHoldersMap.values.toList(), listener.holdersSequence)
      )
      // Both collections are emptied after firing, so holders already sent are not sent again in
      // the next event.
      listener.uniqueHoldersMap.clear()
      listener.holdersSequence.clear()
    }
  }
}
