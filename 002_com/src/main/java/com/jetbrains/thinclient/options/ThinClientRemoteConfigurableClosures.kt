package com.jetbrains.thinclient.options

import com.intellij.ui.AncestorListenerAdapter
import javax.swing.event.AncestorEvent

/** While the page's loading panel is shown, its content and top component are asked of the backend and kept. */
internal class ThinClientRemoteConfigurableCreateComponentClosure(private val configurable: ThinClientRemoteConfigurable) : AncestorListenerAdapter() {
  override fun ancestorAdded(event: AncestorEvent) {
    configurable.isLoadingPanelVisible = true
    configurable.requestContent()
    if (configurable.isAvailable()) configurable.requestTopComponent()
  }

  override fun ancestorRemoved(event: AncestorEvent) {
    configurable.isLoadingPanelVisible = false
  }
}

/** Run when the page's content leaves the cache of components shown lately. */
internal class ThinClientRemoteConfigurableRequestContentClosure1x1(private val configurable: ThinClientRemoteConfigurable) : () -> Unit {
  override fun invoke() = configurable.disposeContentComponentIfPossible()
}

/** Run when the page's top component leaves the cache of components shown lately. */
internal class ThinClientRemoteConfigurableRequestTopComponentClosure1x1(private val configurable: ThinClientRemoteConfigurable) : () -> Unit {
  override fun invoke() = configurable.disposeTopComponentIfPossible()
}
