/*
 * Merges a backend page and a local page into one. The remote component fills the center and the
 * local one sits below it. Modification checks, apply, reset and disposal go to the remote page
 * first, then to the local one. All other members are delegated to the remote page.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

/** A page of the backend with a local page added to it: one page that shows, applies and resets both. */
class ThinClientCompositeConfigurableWrapper(
  private val remote: HierarchicalConfigurable,
  private val local: Configurable,
) : HierarchicalConfigurable by remote, RemoteConfigurableMarker {
  override fun createComponent(): JComponent = JPanel(BorderLayout()).apply {
    remote.createComponent()?.let { add(it, BorderLayout.CENTER) }
    local.createComponent()?.let { add(it, BorderLayout.SOUTH) }
  }

  override fun isModified(): Boolean = remote.isModified() || local.isModified()

  override fun apply() {
    // If the remote apply throws, the local page is not applied.
    remote.apply()
    local.apply()
  }

  override fun reset() {
    remote.reset()
    local.reset()
  }

  override fun disposeUIResources() {
    remote.disposeUIResources()
    local.disposeUIResources()
  }

  /**
   * The child wraps this wrapper, so repeated additions nest, and each new page sits below all
   * earlier ones; null adds nothing.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable =
    if (configurable == null) this else ThinClientCompositeConfigurableWrapper(this, configurable)
}
