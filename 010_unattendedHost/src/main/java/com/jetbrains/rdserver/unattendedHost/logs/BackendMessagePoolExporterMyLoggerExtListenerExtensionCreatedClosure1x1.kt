package com.jetbrains.rdserver.unattendedHost.logs

import com.jetbrains.ide.model.loggers.LoggerModel
import kotlinx.coroutines.flow.FlowCollector

/** Sends each message into the client's logger model. */
internal class BackendMessagePoolExporterMyLoggerExtListenerExtensionCreatedClosure1x1(private val model: LoggerModel) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    model.backendMessage.fire(value)
  }
}
