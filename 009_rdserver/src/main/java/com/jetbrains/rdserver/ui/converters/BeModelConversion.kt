/*
 * Converts a Swing component tree into frontend controls. A registered converter for a matching
 * type wins. Otherwise labels, text components and lists get their own controls, other containers
 * recurse into a vertical grid with one row per child, and anything else yields a bare control.
 * Swing components then receive their default properties and a border. Text boxes and list lines
 * write frontend edits back when the track options allow it.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.initDefaultProperties
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.setTextFrom
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.withBorder
import java.awt.Component
import java.awt.Container
import java.lang.reflect.ParameterizedType
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.text.JTextComponent

/**
 * The control for this component: a registered converter's for its type, else a label, a text box, a list of lines or
 * a grid of the converted children.
 */
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  // The first converter in extension order whose class matches wins, so an earlier one for a
  // superclass shadows a later, more specific one.
  val converter = RdConverter.EP_NAME.extensionList.firstOrNull { it.componentClass().isInstance(this) }
  @Suppress("UNCHECKED_CAST")
  if (converter != null) return (converter as RdConverter<Component>).convert(this, trackOptions, lifetime)
  val model = when (this) {
    is JLabel -> BeLabel().also { it.setTextFrom(text, foreground, displayedMnemonicIndex) }
    is JTextComponent -> textBox(this, trackOptions, lifetime)
    is JList<*> -> treeGrid(this, trackOptions, lifetime)
    is Container -> verticalGrid { components.forEach { child -> row { child.toBeModel(trackOptions, lifetime) } } }
    else -> BeControl()
  }
  if (this !is JComponent) return model
  model.initDefaultProperties(this)
  return model.withBorder(this, trackOptions.conversionContext)
}

private fun RdConverter<*>.componentClass(): Class<*> {
  // Reads T from the RdConverter<T> that the converter's class implements directly; if it inherits
  // it another way, first() throws NoSuchElementException. For a parameterized T the raw class is
  // used.
  val type = javaClass.genericInterfaces.filterIsInstance<ParameterizedType>().first { it.rawType == RdConverter::class.java }.actualTypeArguments[0]
  return (type as? ParameterizedType)?.rawType as? Class<*> ?: type as Class<*>
}

/** A text box whose text, once edited on the frontend, is set on the component. */
private fun textBox(component: JTextComponent, trackOptions: TrackOptions, lifetime: Lifetime): BeTextBox {
  val model = BeTextBox(Property(component.text))
  if (trackOptions.modelChangeTrack) {
    model.text.change.advise(lifetime) {
      // Skips a value the component already holds, so neither the text nor the before and after
      // callbacks run needlessly.
      if (component.text == it) return@advise
      trackOptions.beforeModelChange?.invoke()
      component.text = it
      trackOptions.afterModelChange?.invoke()
    }
  }
  return model
}

/** A line for each element as its renderer shows it; a line selected on the frontend selects the element. */
private fun <T> treeGrid(list: JList<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeTreeGrid {
  val model = BeTreeGrid()
  for (index in 0 until list.model.size) {
    val rendered = list.cellRenderer.getListCellRendererComponent(list, list.model.getElementAt(index), index, false, false)
    // The rendered cell is converted without model tracking, because a renderer component is
    // reused for every row; only selection is tracked.
    val line = BeTreeGridLine(rendered.toBeModel(TrackOptions(trackOptions.session, false), lifetime))
    line.isSelected.set(list.isSelectedIndex(index))
    if (trackOptions.modelChangeTrack) {
      // Only a line becoming selected acts; a deselection on the frontend leaves the list's
      // selection as it is.
      line.isSelected.change.advise(lifetime) { selected -> if (selected) list.selectedIndex = index }
    }
    model.fakeRoot.children.add(line)
  }
  return model
}
