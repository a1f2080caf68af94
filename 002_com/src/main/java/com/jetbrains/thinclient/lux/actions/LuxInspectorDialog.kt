package com.jetbrains.thinclient.lux.actions

import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogWrapper
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.thinclient.lux.LuxEventSynchronizer
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.intellij.ui.layout.ComponentPredicate
import java.awt.Component
import java.awt.GridLayout
import javax.swing.DefaultListModel
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel

/** Inspects a streamed panel: the texts that the host draws in it and the events sent from it; a component of it can be selected. */
class LuxInspectorDialog(holder: LuxFrontendComponentHolder) : DialogWrapper(true) {
  val selectedComponent: AtomicProperty<Component?> = AtomicProperty(null)
  private val events = DefaultListModel<LxEvent>()
  private val texts = LuxInspectorTextListModel(holder)

  /** Whether a component is selected. */
  val hasSelectedComponent: ComponentPredicate = SelectedComponentPredicate(this)

  /** Adds each event sent from the panel to the dialog's list. */
  val eventListener: LuxEventSynchronizer.LuxEventListener = LuxEventModelListener(events)

  init {
    init()
  }

  override fun createCenterPanel(): JComponent = JPanel(GridLayout(1, 2)).apply {
    add(JList(texts))
    add(JList(events))
  }
}
