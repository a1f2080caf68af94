/*
 * Keeps one image the size of a streamed window, which receives all painting, and counts the
 * paints. createGraphics replaces the image when the window's size has changed and counts one
 * operation. flush sends the whole image to the client model's graphics signal, but only if
 * something was painted since the last flush or clear. Colors and a font set on the adapter are
 * applied to every new graphics.
 */
package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxDrawImage
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Window
import java.awt.image.BufferedImage

/** Paints a streamed window into a back buffer; a flush sends what was painted since the last one to the client. */
class LuxGraphicsAdapter(val connection: LuxHostConnection, private val model: LxPanel, private val window: Window) {
  private var graphicsConfiguration: GraphicsConfiguration? = null
  private var operations = 0

  var backBuffer: BufferedImage = newBuffer()
    private set

  var color: Color? = null
  var background: Color? = null
  var font: Font? = null

  private fun newBuffer(): BufferedImage {
    // A window of zero size still gets a 1x1 image, because an image needs positive sizes.
    val width = maxOf(window.width, 1)
    val height = maxOf(window.height, 1)
    // Until a configuration is set, the image is a plain ARGB image.
    return graphicsConfiguration?.createCompatibleImage(width, height) ?: BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
  }

  /** A graphics on the back buffer, made anew when the window's size changed. */
  fun createGraphics(): Graphics2D {
    // A new image drops what was painted; a window grown from 200x100 to 300x100 gets a new blank
    // 300x100 image.
    if (backBuffer.width != maxOf(window.width, 1) || backBuffer.height != maxOf(window.height, 1)) backBuffer = newBuffer()
    operations++
    return backBuffer.createGraphics().apply {
      this@LuxGraphicsAdapter.color?.let { color = it }
      this@LuxGraphicsAdapter.background?.let { background = it }
      this@LuxGraphicsAdapter.font?.let { font = it }
    }
  }

  fun getFontMetrics(font: Font): FontMetrics = backBuffer.createGraphics().getFontMetrics(font)

  fun setGraphicsConfiguration(gc: GraphicsConfiguration) {
    graphicsConfiguration = gc
    backBuffer = newBuffer()
  }

  fun drawOperationsCollected(): Int = operations

  fun clear() {
    operations = 0
  }

  fun flush() {
    // If nothing was painted since the last flush or clear, nothing is sent.
    if (operations == 0) return
    val image = backBuffer
    // Pixels go row by row, width values per row, so a 300x100 window sends 30000 ints.
    model.graphics.fire(LxDrawImage(0, 0, image.width, image.height, image.getRGB(0, 0, image.width, image.height, null, 0, image.width)))
    operations = 0
  }

  fun dispose() {
    clear()
  }
}
