// Stand-in for the IDE host: com.intellij.util.ui.update, plain, called members only.
package com.intellij.util.ui.update

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.util.concurrency.AppExecutorUtil
import java.util.concurrent.TimeUnit
import javax.swing.JComponent
import javax.swing.SwingUtilities

/** A task of a [MergingUpdateQueue]; tasks of equal identity merge into the latest one. */
abstract class Update(private val identity: Any) : Runnable {
  /** Whether this update does the work of [update] too, which is then dropped. */
  open fun canEat(update: Update): Boolean = false

  override fun equals(other: Any?): Boolean = other is Update && other.javaClass == javaClass && other.identity == identity
  override fun hashCode(): Int = identity.hashCode()
}

/** Runs the queued updates on the UI thread [mergingTimeSpan] ms after the first of them, each identity once. */
class MergingUpdateQueue(
  private val name: String,
  private var mergingTimeSpan: Int,
  private val isActive: Boolean,
  @Suppress("UNUSED_PARAMETER") modalityStateComponent: JComponent?,
  parent: Disposable? = null,
) : Disposable {
  private val pending = LinkedHashSet<Update>()
  private var disposed = false

  init {
    if (parent != null) Disposer.register(parent, this)
  }

  fun queue(update: Update) {
    synchronized(pending) {
      if (disposed || !isActive || pending.any { it.canEat(update) }) return
      val first = pending.isEmpty()
      pending.remove(update)
      pending.add(update)
      if (!first) return
    }
    AppExecutorUtil.getAppScheduledExecutorService().schedule({ SwingUtilities.invokeLater(::flush) }, mergingTimeSpan.toLong(), TimeUnit.MILLISECONDS)
  }

  private fun flush() {
    val updates = synchronized(pending) { pending.toList().also { pending.clear() } }
    for (update in updates) update.run()
  }

  override fun dispose() {
    synchronized(pending) {
      disposed = true
      pending.clear()
    }
  }

  fun setMergingTimeSpan(timeSpan: Int) {
    mergingTimeSpan = timeSpan
  }

  override fun toString(): String = name

  companion object {
    /** Updates run in any modality. */
    @JvmField
    val ANY_COMPONENT: JComponent? = null
  }
}
