/*
 * Covers two parts of the unattended host client. The font metrics reporter is initialized on a
 * remote control session and handed a mis-sized rendering. With its registry flag off, it sets no
 * rendering properties and reports no metrics. The host label action's component shows an
 * unlabeled item, the status text and the host name, and each click toggles the name.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.GraphicsEnvironment
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import javax.swing.JLabel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assumptions.assumeFalse
import org.junit.jupiter.api.Test

class UnattendedHostClientTest {
  @Test
  fun `the font metrics of this client are reported only under a registry flag whose key is hidden`() {
    // Skipped in headless environments.
    assumeFalse(GraphicsEnvironment.isHeadless(), "no display")
    val session = RemoteControlSession()
    val reported = mutableListOf<Any>()
    val lifetime = LifetimeDefinition()
    session.additionalFontMetrics.advise(lifetime) { reported.add(it) }
    val reporter = service<ThinClientFontMetricsReporterBase>()
    reporter.initialize(lifetime, session)
    reporter.onMisSizedTextRendering(session, BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics())
    assertNull(session.textRenderingProperties.value)
    assertEquals(emptyList<Any>(), reported)
    lifetime.terminate()
  }

  @Test
  fun `the host label shows the host's name and status, and a click hides and shows the name`() {
    val action = ActionManager.getInstance().getAction("UnattendedHostMenuLabelAction") as CustomComponentAction
    val presentation = Presentation().apply { text = "host" }
    val dropdown = action.createCustomComponent(presentation, "MainToolbar")
    // Texts of the dropdown's children in order; the first is null because that label carries no
    // text.
    val labels = { dropdown.components.map { (it as JLabel).text } }
    // The labels are read right after the property is set, so the update is expected to happen
    // synchronously.
    presentation.putClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY, StatusLabelUpdate(MetricsStatus.WARNING, "low memory"))
    assertEquals(listOf(null, "low memory", "host"), labels())

    // One full click as the component sees it: enter, press, then release, with button 1 and a
    // click count of 1.
    fun click() = listOf(MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED).forEach {
      dropdown.dispatchEvent(MouseEvent(dropdown, it, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1))
    }
    click()
    // One click removes the host name label; the second click brings it back.
    assertEquals(listOf(null, "low memory"), labels())
    click()
    assertEquals(listOf(null, "low memory", "host"), labels())
  }
}
