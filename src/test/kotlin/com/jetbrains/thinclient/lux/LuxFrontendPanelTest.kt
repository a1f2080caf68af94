/*
 * Checks the Swing panel that shows a streamed host panel. The model's preferred size and cursor
 * are expected on the component as soon as they are set. A draw operation fired on the model is
 * applied to the panel's buffer, reported to a renderer listener, and shows in the painted pixels.
 * A local control put into the model appears as a Swing child with the model's bounds. A forced
 * repaint goes through the model's request, and the adapter writes the component's size back to
 * the model.
 */
package com.jetbrains.thinclient.lux

import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxDrawImage
import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxRectangle
import com.jetbrains.rd.ide.model.LxSize
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Rectangle
import java.awt.image.BufferedImage
import javax.swing.JLabel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LuxFrontendPanelTest {
  @Test
  fun `a streamed panel follows its model, draws what the host paints, shows the host's local controls and tells the host its size`() {
    val lifetime = LifetimeDefinition()
    val model = LxPanel()
    val panel = LuxFrontendPanel(lifetime, 1, model)
    model.preferredSize.set(LxSize(2, 1))
    model.cursor.set(LxCursor(Cursor.HAND_CURSOR))
    assertEquals(Dimension(2, 1), panel.preferredSize)
    assertEquals(Cursor.HAND_CURSOR, panel.cursor.type)

    val drawn = ArrayList<LxDrawOperation>()
    panel.addRendererListener(lifetime, object : LuxRendererListener {
      override fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {
        drawn.add(operation)
      }
    })
    // A 2 by 1 image at the origin, given as two opaque ARGB pixels in row order.
    model.graphics.fire(LxDrawImage(0, 0, 2, 1, intArrayOf(0xFFFF0000.toInt(), 0xFF0000FF.toInt())))
    // The panel gets the image's 2 by 1 size so painted pixels can be compared one to one.
    panel.setSize(2, 1)
    val image = BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB)
    panel.paint(image.createGraphics())
    assertEquals(listOf(0xFFFF0000.toInt(), 0xFF0000FF.toInt()), listOf(image.getRGB(0, 0), image.getRGB(1, 0)))
    assertEquals(1, drawn.size)

    model.localComponents[LxLocalComponentId(7)] = LxLocalBeControl(BeLabel().apply { text.set("editor") }).apply {
      bounds.set(LxRectangle(0, 0, 1, 1))
    }
    val local = panel.components.single() as JLabel
    assertEquals("editor" to Rectangle(0, 0, 1, 1), local.text to local.bounds)

    var repaints = 0
    model.requestRepaint.set { repaints++ }
    var repainted = false
    // Both the callback passed here and the model's repaint request must run, the request exactly
    // once.
    panel.forceHostToRepaint { repainted = true }
    assertTrue(repainted && repaints == 1)

    panel.setSize(300, 150)
    // The model's size is read right after this call, so the adapter is expected to write it
    // synchronously.
    panel.adapter.updateSizeForModel()
    assertEquals(LxSize(300, 150), model.size.valueOrNull)
    lifetime.terminate()
  }
}
