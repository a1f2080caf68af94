package com.jetbrains.rdserver.internal

import com.intellij.openapi.application.ApplicationListener
import com.intellij.util.ui.update.MergingUpdateQueue

/**
 * Collects who takes the write lock: each holder (the class of the write action) once, with the stack it first took
 * the lock from, and the order the holders took it in; a merged update reports them to the client.
 */
internal class WriteActionListener(private val monitor: BackendWriteLocksMonitor) : ApplicationListener {
  val uniqueHoldersMap: LinkedHashMap<String, String> = LinkedHashMap()
  val holdersSequence: MutableList<Int> = ArrayList()
  private val queue = MergingUpdateQueue("write locks", 300, true, null, monitor)

  override fun writeActionStarted(action: Any) {
    val holder = action.javaClass.name
    uniqueHoldersMap.getOrPut(holder) { Throwable().stackTraceToString() }
    holdersSequence.add(uniqueHoldersMap.keys.indexOf(holder))
    queue.queue(WriteActionStartedUpdate(monitor, this))
  }
}
