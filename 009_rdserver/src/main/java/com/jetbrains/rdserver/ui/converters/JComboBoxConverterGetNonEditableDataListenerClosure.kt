/*
 * Keeps a combo box's frontend model in step with its Swing model. As a ListDataListener, any
 * addition, removal or change rebuilds the whole item list through the converter. It then copies
 * the selected index, which is -1 when nothing is selected.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComboBox
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/** Converts the items of a combo box again, and takes its selection, whenever its model changes. */
internal class JComboBoxConverterGetNonEditableDataListenerClosure<T>(
  private val comboBoxModel: BeComboBox,
  private val converter: JComboBoxConverter<T>,
  private val component: JComboBox<T>,
  private val trackOptions: TrackOptions,
  private val lifetime: Lifetime,
) : ListDataListener {
  override fun intervalAdded(e: ListDataEvent) = update()

  override fun intervalRemoved(e: ListDataEvent) = update()

  override fun contentsChanged(e: ListDataEvent) = update()

  private fun update() {
    comboBoxModel.values.clear()
    comboBoxModel.values.addAll(converter.convertNonEditableItems(component, trackOptions, lifetime))
    comboBoxModel.selectedIndex.set(component.selectedIndex)
  }
}
