/*
 * Checks that BackendStatusBarHost sends widgets to the client's statusBarModel and keeps their
 * presentation in step with the host's flows. A text widget backed by a MutableStateFlow and an
 * icon widget with a single icon are added through toProtocol. The test then waits for the text,
 * changes it to null, and reads the icon.
 */
package com.jetbrains.rdserver.status

import com.intellij.openapi.wm.IconWidgetPresentation
import com.intellij.openapi.wm.StatusBarWidget
import com.intellij.openapi.wm.TextWidgetPresentation
import com.jetbrains.rd.ide.model.IconWidgetPresentationModel
import com.jetbrains.rd.ide.model.TextWidgetPresentationModel
import com.jetbrains.rd.ide.model.statusBarModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.Icon
import javax.swing.ImageIcon

class BackendStatusBarHostTest {
  @Test
  fun `a client's status bar shows the text and icon of the host's widgets as they change`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime)
    // The text flow starts at "1:1" and is set to null later.
    val text = MutableStateFlow<String?>("1:1")
    // A 16 by 16 image, so the icon received is expected to be 16 wide.
    val icon: Icon = ImageIcon(java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB), "lock")
    val host = session.getService(BackendStatusBarHost::class.java)
    host.toProtocol(widget("Position", object : TextWidgetPresentation {
      override fun text() = text
    }))
    host.toProtocol(widget("ReadOnly", object : IconWidgetPresentation {
      override fun icon() = flowOf(icon)
    }))

    // Exactly two widgets, in the order toProtocol was called.
    val (position, readOnly) = session.protocolModel.statusBarModel.widgets.toList()
    assertEquals(listOf("Position", "ReadOnly"), listOf(position.id, readOnly.id))
    waitFor { (position.presentation as TextWidgetPresentationModel).text.value.takeIf { it == "1:1" } }
    text.value = null
    // A null text reaches the client as an empty string.
    waitFor { (position.presentation as TextWidgetPresentationModel).text.value.takeIf { it == "" } }
    assertEquals(16, waitFor { (readOnly.presentation as IconWidgetPresentationModel).icon.value }.width)
    lifetime.terminate()
  }

  /**
   * A bare StatusBarWidget giving only its id and presentation.
   */
  private fun widget(id: String, presentation: com.intellij.openapi.wm.WidgetPresentation) = object : StatusBarWidget {
    override fun ID() = id
    override fun getPresentation() = presentation
  }
}
