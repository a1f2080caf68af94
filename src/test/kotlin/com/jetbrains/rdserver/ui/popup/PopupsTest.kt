package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import java.awt.Point
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.SwingUtilities
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PopupsTest {
  private val lifetime = LifetimeDefinition()
  private val session = remoteProjectSession(lifetime).appSession.apply { loadServices() }
  private val uiModel = BackendPopupModelHost.getInstance(session).uiModel

  @AfterEach
  fun stop() {
    lifetime.terminate()
  }

  @Test
  fun `a chooser popup goes to the client's model with its title, place and list, and leaves it when disposed`() {
    val popup = BackendBePopupChooserBuilder(session, JList(arrayOf("Run", "Debug"))).setTitle("Start").createPopup()
    assertInstanceOf(BackendBeAbstractPopup::class.java, popup).showInScreenCoordinates(JPanel(), Point(10, 20))
    val model = uiModel.activePopups.values.single()
    assertEquals("Start", model.title)
    assertEquals(10, (model.context as BePopupPositionScreenPointContext).x)
    val lines = (model.content as BeTreeGrid).fakeRoot.children
    assertEquals(listOf("Run", "Debug"), lines.map { (it.content as BeLabel).text.value })
    popup.dispose()
    assertTrue(uiModel.activePopups.isEmpty())
  }

  @Test
  fun `a popup that the client removes tells the host's listeners and is disposed`() {
    val popup = BackendBePopupChooserBuilder(session, JList(arrayOf("Run"))).createPopup() as BackendBeAbstractPopup
    var closed = false
    popup.addListener(object : JBPopupListener {
      override fun onClosed(event: LightweightWindowEvent) {
        closed = true
      }
    })
    popup.showInScreenCoordinates(JPanel(), Point(10, 20))
    uiModel.activePopups.remove(uiModel.activePopups.keys.single())
    SwingUtilities.invokeAndWait {}
    assertTrue(closed)
    assertTrue(popup.isDisposed())
  }

  @Test
  fun `a popup with a reflected original is shown once when centered in the current window`() {
    var shown = 0
    val popup = BackendBeAbstractPopup(BePopupSettings(session), BeLuxPopupContentProvider(JPanel()), object : BackendBePopupReflectionHandler {
      override fun reflectedPopupWasShown(popup: BackendBeAbstractPopup, model: BeAbstractPopup) {
        shown++
      }
    })
    popup.showCenteredInCurrentWindow(Project("p", "/p"))
    assertEquals(1, shown)
    assertEquals(1, uiModel.activePopups.size)
  }

  @Test
  fun `a balloon goes to the client's model and closes with the result the client hides it with`() {
    val balloon = RdBalloon(session, RdBalloonSettings(JLabel("Saved")))
    var closedWithOk: Boolean? = null
    balloon.addListener(object : JBPopupListener {
      override fun onClosed(event: LightweightWindowEvent) {
        closedWithOk = event.isOk
      }
    })
    balloon.show(RelativePoint(JPanel(), Point(1, 2)), Balloon.Position.above)
    assertFalse(balloon.wasFadedOut())
    val model = uiModel.beBalloons.values.single()
    assertEquals("Saved", ((model.control.content) as BeLabel).text.value)
    model.hideWithResult.fire(true)
    assertEquals(true, closedWithOk)
    assertTrue(uiModel.beBalloons.isEmpty())
    assertTrue(balloon.isDisposed())
    assertTrue(balloon.wasFadedOut())
  }
}
