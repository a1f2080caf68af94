// Working replacement for the rd library: com.jetbrains.rd.ide.requests, called members only.
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.ChangeReason
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.CompletableDeferred

/** Collects the host's changes for a client into patches, one session at a time. */
abstract class PatchEngine {
  abstract val hasActivePatch: Boolean
  abstract val currentChangeScope: ChangeScope

  abstract fun softAssertThereIsNoActivePatch(reason: String)

  abstract fun openAccumulatingSession(
    isUndoSnapshot: Boolean, operationDetails: String, reason: ChangeReason? = null, commandClass: Class<*>? = null,
    session: ClientAppSession? = null,
  ): AccumulatingSession

  /** Ends the current session and sends its patch to the client. */
  abstract fun closeCurrentSession(reason: String)
}

/** The engine of one client: the patches it sends are fired on [patches]. */
class RdPatchEngine(val session: ClientAppSession) : PatchEngine() {
  val patches: Signal<RdPatch> = Signal()

  @Volatile
  var currentSession: PatchSession? = null
    private set

  override val hasActivePatch: Boolean
    get() = currentSession != null

  override val currentChangeScope: ChangeScope
    get() = currentSession?.changeScope ?: throw IllegalStateException("No patch session is open")

  override fun softAssertThereIsNoActivePatch(reason: String) {
    if (hasActivePatch) Logger.getInstance(PatchEngine::class.java).warn("A patch session is open: $reason")
  }

  override fun openAccumulatingSession(
    isUndoSnapshot: Boolean, operationDetails: String, reason: ChangeReason?, commandClass: Class<*>?, session: ClientAppSession?,
  ): AccumulatingSession {
    val patchSession = PatchSession(operationDetails)
    currentSession = patchSession
    return AccumulatingSession(this, patchSession)
  }

  override fun closeCurrentSession(reason: String) {
    val patchSession = currentSession ?: return
    currentSession = null
    patches.fire(patchSession.buildPatchAndClear())
    patchSession.complete()
  }

  internal fun close(patchSession: PatchSession) {
    if (currentSession === patchSession) currentSession = null
    patchSession.complete()
  }
}

/** A session opened to collect changes; closing it drops what was not taken. */
class AccumulatingSession internal constructor(private val engine: RdPatchEngine, val session: PatchSession) : AutoCloseable {
  override fun close() {
    engine.close(session)
  }
}

/** The changes of one session. */
class PatchSession internal constructor(private val name: String) {
  val changeScope: ChangeScope = ChangeScope()
  private val completed = CompletableDeferred<Unit>()

  fun buildPatchAndClear(): RdPatch = RdPatch(name, changeScope.takeItems())

  /** Waits until the session is closed. */
  suspend fun awaitCompleted() {
    completed.await()
  }

  internal fun complete() {
    completed.complete(Unit)
  }
}

class ChangeScope internal constructor() {
  private val items = ArrayList<RdPatchItem>()

  @Synchronized
  fun pushChange(item: RdPatchItem) {
    items.add(item)
  }

  @Synchronized
  internal fun takeItems(): List<RdPatchItem> = items.toList().also { items.clear() }
}
