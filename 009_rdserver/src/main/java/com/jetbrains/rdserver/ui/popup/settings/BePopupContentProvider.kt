package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

/** What a backend popup shows: its Swing content, that content as the frontend shows it, and what runs once it closed. */
abstract class BePopupContentProvider {
  private var runAfterClose: Runnable? = null

  /** Sets what the content needs in the popup's settings. */
  open fun modifySettings(settings: BePopupSettings) {
  }

  fun setFinalRunnable(runnable: Runnable?) {
    runAfterClose = runnable
  }

  fun getFinalRunnable(): Runnable? = runAfterClose

  abstract fun getInitialContent(): JComponent

  open fun getBeContent(lifetime: Lifetime, session: ClientAppSession): BeControl =
    getInitialContent().toBeModel(TrackOptions(session, conversionContext = BeConversionContext.POPUP), lifetime)
}
