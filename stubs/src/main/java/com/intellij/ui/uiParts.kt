// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import java.awt.Component
import java.awt.Window
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JSplitPane
import javax.swing.SwingUtilities

/** The title area of a popup. */
open class CaptionPanel : JPanel()

/** A caption with a text and an icon for the active and the inactive popup. */
class TitlePanel(regular: Icon?, inactive: Icon?) : CaptionPanel() {
  private val label = JLabel("", regular, JLabel.LEADING).also { add(it) }

  fun setText(text: String?) {
    label.text = text
  }
}

/** A component with its own actions, such as a popup's toolbar button. */
interface ActiveComponent

class JBSplitter : JSplitPane()

object ComponentUtil {
  @JvmStatic
  fun getWindow(component: Component?): Window? = component as? Window ?: component?.let { SwingUtilities.getWindowAncestor(it) }

  /** The nearest ancestor of [component] of the type, or null. */
  @JvmStatic
  fun <T> getParentOfType(type: Class<out T>, component: Component?): T? {
    @Suppress("UNCHECKED_CAST")
    return generateSequence(component) { it.parent }.firstOrNull(type::isInstance) as T?
  }
}

/** Tells how a component goes to the frontend, by the flags set on it. */
object RemoteTransferUIManager {
  private const val WELL_BE_CONTROLIZABLE = "RemoteTransferUIManager.wellBeControlizable"
  private const val FORBID_BE_CONTROLIZATION_IN_LUX = "RemoteTransferUIManager.forbidBeControlizationInLux"
  private const val PAINTED_QUICKLY = "RemoteTransferUIManager.paintedQuickly"

  @JvmStatic
  fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL_BE_CONTROLIZABLE) == true

  @JvmStatic
  fun isBeControlizationForbiddenInLux(component: JComponent): Boolean = component.getClientProperty(FORBID_BE_CONTROLIZATION_IN_LUX) == true

  private val FORBID_BE_CONTROLIZATION_IN_LUX_KEY = Key.create<Boolean>(FORBID_BE_CONTROLIZATION_IN_LUX)

  @JvmStatic
  fun isBeControlizationForbiddenInLux(holder: UserDataHolder): Boolean = holder.getUserData(FORBID_BE_CONTROLIZATION_IN_LUX_KEY) == true

  @JvmStatic
  fun isPaintedQuickly(component: JComponent): Boolean = component.getClientProperty(PAINTED_QUICKLY) == true
}
