/*
 * Keeps a reactive flag for whether the backend is unresponsive, starting at false. Creating the
 * service subscribes a listener to the IDE performance topic, and the static setter logs each new
 * value before setting it on the application's instance of the service.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.diagnostic.IdePerformanceListener
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.util.application
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** Whether the backend is unresponsive: true while its UI thread is frozen. */
class UnattendedHostUiDiagnosticsService : Disposable {
  val isBackendUnresponsive: IProperty<Boolean> = Property(false)

  init {
    register()
  }

  private fun register() {
    // The bus connection is owned by this service, so the subscription is dropped when the service
    // is disposed.
    application.messageBus.connect(this).subscribe(IdePerformanceListener.TOPIC, UnattendedHostUiDiagnosticsServiceRegisterClosure())
  }

  /**
   * Nothing to release here: the connection made in register goes away with the service as its
   * parent.
   */
  override fun dispose() {
  }

  companion object {
    private val logger = logger<UnattendedHostUiDiagnosticsService>()

    fun getInstance(): UnattendedHostUiDiagnosticsService = service()

    fun setBackendUnresponsive(value: Boolean) {
      logger.info("Backend unresponsive: $value")
      getInstance().isBackendUnresponsive.set(value)
    }
  }
}
