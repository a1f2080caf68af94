package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.Disposable
import com.intellij.ui.content.ContentManagerImpl
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import javax.swing.JPanel

/** The contents of a client's tool window, in a panel that says what it shows while empty. */
class BackendContentManager(@Suppress("UNUSED_PARAMETER") toolWindow: BackendToolWindow) : ContentManagerImpl(ContentPanel()), Disposable {
  override fun dispose() {
    component.removeAll()
  }

  private class ContentPanel : JPanel(), ComponentWithEmptyText {
    override val emptyText: StatusText = StatusText()
  }
}

/** The frame of a client's tool window. */
class BackendToolwindowHeaderDecorator(val toolWindow: BackendToolWindow) : com.intellij.openapi.wm.impl.InternalDecorator()
