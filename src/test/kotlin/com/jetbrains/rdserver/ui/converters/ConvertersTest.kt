/*
 * Checks how toBeModel turns Swing components into the remote UI model and how the resulting
 * models stay bound to those components. A combo box must become a BeComboBox whose selected index
 * syncs in both directions. A NewItemSimplePopupPanel must become a two-row grid whose text box
 * forwards the down, up and enter shortcuts to the list and to the apply callback. The tests share
 * one lifetime and one TrackOptions built from a remote session, and the lifetime is terminated
 * after each test.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.sendSyntheticClick
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.JTextField
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ConvertersTest {
  /**
   * Owns the remote session and every binding that toBeModel creates during a test.
   */
  private val lifetime = LifetimeDefinition()
  private val options = TrackOptions(remoteProjectSession(lifetime).appSession)

  @AfterEach
  fun stop() {
    lifetime.terminate()
  }

  @Test
  fun `a combo box becomes a combo box model whose selection follows the component both ways`() {
    val component = JComboBox(arrayOf("a", "b", "c")).apply { selectedIndex = 1 }
    val model = assertInstanceOf(BeComboBox::class.java, component.toBeModel(options, lifetime))
    // Each combo item is expected to appear as a BeLabel carrying the item's text, in the same
    // order.
    assertEquals(listOf("a", "b", "c"), model.values.map { (it as BeLabel).text.value })
    assertEquals(1, model.selectedIndex.value)
    // Setting the model's index must reach the component, and setting the component's index must
    // reach the model, so both directions are checked in turn.
    model.selectedIndex.set(2)
    assertEquals(2, component.selectedIndex)
    component.selectedIndex = 0
    assertEquals(0, model.selectedIndex.value)
  }

  @Test
  fun `a new item popup panel becomes a text box whose keys move the selection in the list and apply`() {
    var applied = 0
    // Starting on index 2, the last item, shows the wraparound: moving down goes to 0, and moving
    // up from 0 returns to 2.
    val list = JList(arrayOf("Class", "Interface", "Enum")).apply { selectedIndex = 2 }
    val panel = NewItemSimplePopupPanel { applied++ }.apply {
      add(JTextField("Name"))
      add(list)
    }
    // The text field is expected in the first row and the list in the second, each wrapped in a
    // BeBehaviorControl.
    val grid = assertInstanceOf(BeGrid::class.java, panel.toBeModel(options, lifetime))
    val textBox = assertInstanceOf(BeBehaviorControl::class.java, grid.rows[0].single())
    assertInstanceOf(BeTextBox::class.java, textBox.content)
    assertInstanceOf(BeTreeGrid::class.java, (grid.rows[1].single() as BeBehaviorControl).content)
    // The shortcut map holds callbacks keyed by shortcut, so invoking an entry acts like the
    // client pressing that key in the text box.
    textBox.shortcuts.getValue(CommonShortcuts.getMoveDown())()
    assertEquals(0, list.selectedIndex)
    textBox.shortcuts.getValue(CommonShortcuts.getMoveUp())()
    assertEquals(2, list.selectedIndex)
    // Enter runs the panel's apply callback once, which the counter records.
    textBox.shortcuts.getValue(CommonShortcuts.ENTER)()
    assertEquals(1, applied)
  }

  @Test
  fun `a synthetic click stops at its event time, a call target looked up by id`() {
    // sendSyntheticClick with an event time of 1 and a null target must throw
    // IllegalStateException; only the presence of the given number in the message is checked.
    val error = assertThrows<IllegalStateException> { JTextField().sendSyntheticClick(1, null) }
    assertTrue(error.message!!.contains("-7476756698027710724"))
  }
}
