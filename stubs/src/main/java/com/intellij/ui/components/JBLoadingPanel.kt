// Stand-in for the IDE host: com.intellij.ui.components, plain, called members only.
package com.intellij.ui.components

import com.intellij.openapi.Disposable
import java.awt.BorderLayout
import java.awt.Component
import java.awt.LayoutManager
import javax.swing.JPanel

/** A panel that says it is loading until its content is there; the content goes into [contentPanel]. */
class JBLoadingPanel(layout: LayoutManager?, @Suppress("UNUSED_PARAMETER") parent: Disposable) : JPanel(BorderLayout()) {
  val contentPanel: JPanel = JPanel(layout)

  var isLoading: Boolean = false
    private set

  init {
    add(contentPanel, BorderLayout.CENTER)
  }

  fun startLoading() {
    isLoading = true
  }

  fun stopLoading() {
    isLoading = false
  }

  override fun addImpl(comp: Component, constraints: Any?, index: Int) {
    if (comp === contentPanel) super.addImpl(comp, constraints, index) else contentPanel.add(comp, constraints, index)
  }
}
