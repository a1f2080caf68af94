package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawImage
import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent

/** Told of each draw operation of the host once it is in the panel's buffer. */
interface LuxRendererListener {
  fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation)
}

/** Applies the host's draw operations to a buffer of the panel's size and draws the buffer on the panel. */
class LuxRenderer(lifetime: Lifetime, private val panel: JComponent, graphics: ISource<LxDrawOperation>) {
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()

  @Volatile
  private var buffer: BufferedImage? = null

  init {
    graphics.advise(lifetime) { operation ->
      if (operation is LxDrawImage) {
        val image = bufferOf(maxOf(operation.x + operation.width, panel.width), maxOf(operation.y + operation.height, panel.height))
        image.setRGB(operation.x, operation.y, operation.width, operation.height, operation.pixels, 0, operation.width)
      }
      listeners.forEach { it.afterDrawOperationAppliedOnBuffer(operation) }
      panel.repaint()
    }
  }

  /** A buffer at least of the size, keeping what was drawn. */
  @Synchronized
  private fun bufferOf(width: Int, height: Int): BufferedImage {
    val current = buffer
    if (current != null && current.width >= width && current.height >= height) return current
    return BufferedImage(maxOf(width, current?.width ?: 1), maxOf(height, current?.height ?: 1), BufferedImage.TYPE_INT_ARGB).also {
      if (current != null) it.createGraphics().apply { drawImage(current, 0, 0, null) }.dispose()
      buffer = it
    }
  }

  /** Makes the buffer cover the panel, as it is shown now. */
  fun updateRenderer() {
    bufferOf(panel.width, panel.height)
  }

  fun draw(g: Graphics2D) {
    buffer?.let { g.drawImage(it, 0, 0, null) }
  }

  val bitmapSizeInBytes: Long
    get() = buffer?.let { it.width.toLong() * it.height * 4 } ?: 0
}
