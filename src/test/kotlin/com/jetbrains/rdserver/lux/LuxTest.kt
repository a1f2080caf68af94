/*
 * Checks that a Swing window shown on the host is streamed to a controller client. The window
 * follows the model's position and size, gets the client's mouse events, and paints into the
 * model's graphics. The frame is made on the event thread, then the test waits for its model and
 * changes the model on the event thread. After a repaint, it checks the frame, the pressed point
 * and the last draw operation.
 */
package com.jetbrains.rdserver.lux

import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.ide.model.LxDrawImage
import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxSize
import com.jetbrains.rd.ide.model.luxModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.waitFor
import java.awt.GraphicsEnvironment
import java.awt.Point
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JFrame
import javax.swing.SwingUtilities
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assumptions.assumeFalse
import org.junit.jupiter.api.Test

/** Needs a display (CI runs the tests under Xvfb); skipped without one. */
class LuxTest {
  @Test
  fun `a host window streamed to the client follows its model, gets the client's mouse events and paints into the model`() = runBlocking<Unit> {
    assumeFalse(GraphicsEnvironment.isHeadless())
    val lifetime = LifetimeDefinition()
    // A controller session is needed here, not the default client type.
    val session = remoteProjectSession(lifetime, ClientType.CONTROLLER).appSession
    session.loadServices()
    val pressed = ArrayList<MouseEvent>()
    val frame = JFrame()
    SwingUtilities.invokeAndWait {
      // Without decorations the frame and its content pane share an origin, which the check of the
      // pressed point at (10, 15) relies on.
      frame.isUndecorated = true
      frame.setSize(200, 100)
      frame.contentPane.addMouseListener(object : MouseAdapter() {
        override fun mousePressed(e: MouseEvent) {
          pressed.add(e)
        }
      })
      frame.isVisible = true
    }
    try {
      // The frame made above must be the only window the model lists.
      val model = waitFor { session.protocol.luxModel.windows.values.singleOrNull() }
      val painted = ArrayList<LxDrawOperation>()
      // Every draw operation sent to the client is recorded, and the last one is checked after the
      // repaint.
      model.graphics.advise(lifetime) { painted.add(it) }
      SwingUtilities.invokeAndWait {
        model.position.set(LxPoint(30, 40))
        model.size.set(LxSize(300, 150))
        // A left-button press at (10, 15) is sent as the client would send it.
        model.events.fire(LxMouseEvent(LxMouseEventType.Pressed, 10, 15, 0, MouseEvent.BUTTON1, 1))
      }
      // the X server may confirm the window's first size after the new one was set; AWT follows it, then the new one
      waitFor { frame.width.takeIf { it == 300 } }
      // The repaint makes a draw operation at the new width of 300 reach the model.
      SwingUtilities.invokeAndWait { LuxHostService.getInstance().findAdapter(frame)!!.repaint() }
      assertEquals(Point(30, 40), frame.location)
      assertEquals(300, frame.width)
      assertEquals(Point(10, 15), pressed.single().point)
      assertEquals(300, (painted.last() as LxDrawImage).width)
    }
    finally {
      // a window or controller session left behind would be taken by the tests that follow
      SwingUtilities.invokeAndWait { frame.dispose() }
      lifetime.terminate()
    }
  }
}
