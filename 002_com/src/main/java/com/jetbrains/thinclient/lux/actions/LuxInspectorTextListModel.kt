/*
 * Builds a list model of the non-blank text drawn on the panel during one forced host repaint. A
 * renderer listener, registered under its own lifetime, trims each text draw command's string,
 * skips empty results, appends the rest and signals one added row. Ending that lifetime in the
 * repaint callback limits collection to that pass.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import javax.swing.AbstractListModel

internal class LuxInspectorTextListModel(holder: LuxFrontendComponentHolder) : AbstractListModel<String>() {
  
  private val allText = mutableListOf<String>()
  
  init {
    val definition = LifetimeDefinition()
    holder.panel.addRendererListener(
      lifetime = definition,
      listener = object : LuxRendererListener {
        override fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {
          // Operations whose command is not a text draw are ignored.
          val textCommand = operation.command as? LxDrawTextCommand ?: return
          val text = textCommand.text.trim()
          if (text.isEmpty()) {
            return
          }
          allText.add(text)
          // The new row is the last index, so a third string gives the interval 2..2.
          fireIntervalAdded(this, allText.size - 1, allText.size - 1)
        }
      })
    // Stop collecting text once the host has finished repainting
    holder.panel.forceHostToRepaint { definition.terminate() }
  }
  
  override fun getSize(): Int {
    return allText.size
  }
  
  override fun getElementAt(index: Int): String {
    return allText[index]
  }
}
