// Stand-in for the IDE host: com.intellij.ide.ui.newItemPopup, plain, called members only.
package com.intellij.ide.ui.newItemPopup

import com.intellij.util.Consumer
import java.awt.event.InputEvent
import javax.swing.JPanel

/** The panel of a "new item" popup: a name field and the kinds to choose from; [applyAction] creates the item. */
open class NewItemSimplePopupPanel(var applyAction: Consumer<InputEvent?>) : JPanel()
