/*
 * Turns each error reported to the host's message pool into one string, adding the stack trace
 * when there is a throwable, and emits it into a shared flow without suspending. For every client
 * app session, the nested listener starts a coroutine on the session's lifetime that collects this
 * flow and hands each message to a collector built with the session's logger model.
 */
package com.jetbrains.rdserver.unattendedHost.logs

import com.intellij.diagnostic.MessagePool
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.ide.model.loggers.LoggerModel
import com.jetbrains.ide.model.loggers.loggerModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

private val logger = logger<BackendMessagePoolExporter>()

/** Passes the errors of the host's message pool on to the clients, each as its text and stack trace. */
class BackendMessagePoolExporter : Disposable {
  // Lets tryEmit succeed until 64 messages wait on the slowest collector; with no replay, a
  // session that subscribes later gets no earlier messages.
  private val messages = MutableSharedFlow<String>(extraBufferCapacity = 64)
  val messageFlow: SharedFlow<String> = messages.asSharedFlow()

  init {
    // Passing this as the parent disposable ties the listener's removal to this service's
    // disposal.
    MessagePool.getInstance().addListener({ message, throwable ->
      if (!messages.tryEmit(throwable?.let { "$message\n${it.stackTraceToString()}" } ?: message)) {
        logger.info("A message of the pool was dropped: the clients take them too slowly")
      }
    }, this)
  }

  override fun dispose() {
  }

  /** Sends the pool's messages into the logger model of each client's session while the session lasts. */
  class MyLoggerExtListener : RemoteClientSessionListener {
    override fun beforeAppSessionInitialized(lifetimeDef: LifetimeDefinition, session: RemoteAppSessionImpl) {
      extensionCreated(lifetimeDef, session.protocol.loggerModel)
    }

    fun extensionCreated(lifetime: Lifetime, model: LoggerModel) {
      // Running on the session's lifetime cancels the collection when that session ends.
      lifetime.launch(action = BackendMessagePoolExporterMyLoggerExtListenerExtensionCreatedClosure(model))
    }
  }

  companion object {
    fun getInstance(): BackendMessagePoolExporter = service()
  }
}
