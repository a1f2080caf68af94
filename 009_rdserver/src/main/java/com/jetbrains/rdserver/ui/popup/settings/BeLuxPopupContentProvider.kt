package com.jetbrains.rdserver.ui.popup.settings

import javax.swing.JComponent

/** Content of a popup that the frontend resizes with the popup. */
class BeLuxPopupContentProvider(private val content: JComponent) : BePopupContentProvider() {
  override fun getInitialContent(): JComponent = content
}
