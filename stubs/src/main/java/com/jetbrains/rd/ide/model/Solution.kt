// Working replacement for the rd library: com.jetbrains.rd.ide.model (protocol models), called members only.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** A solution (project) that the backend shares with the frontend; the other project models are its extensions. */
class Solution(val name: String) : RdBindableBase() {
  val solutionLifecycle: SolutionLifecycle = SolutionLifecycle()
  val writeLockAcquired: Signal<WriteLockInfo> = Signal()
}

class SolutionLifecycle {
  /** Set by the client once it can take the project's models. */
  val readyForExtsRegistration: Property<Boolean> = Property(false)
}

/**
 * The holders of the write lock since the last report: each one once, and the order they took it in (indices). Like
 * all data sent over the protocol, it is a snapshot of the lists it is given.
 */
class WriteLockInfo(holders: List<String>, sequence: List<Int>) {
  val holders: List<String> = holders.toList()
  val sequence: List<Int> = sequence.toList()
}

/** The model of an action timestamp that the client sends with an action. */
abstract class ActionTimestampModel
