/*
 * Carries a popup's chooser component, which is returned as the popup's initial content. It also
 * holds the selection callbacks, the filtering namer and the behaviour flags that a list-popup
 * builder sets. By default Enter closes the popup and moving the cursor selects.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import java.awt.Font
import javax.swing.JComponent

/** The list, table or tree of a chooser popup with how the builder set it up. */
class BeListPopupContentProvider<T>(private val chooser: JComponent) : BePopupContentProvider() {
  var itemChosenCallBack: Consumer<in T>? = null
  var itemsChosenCallBack: Consumer<in Set<T>>? = null
  var itemChosenRunnable: Runnable? = null
  var itemSelectedCallback: Consumer<in T>? = null
  var namerForFiltering: Function<in T, String>? = null
  var filterAlwaysVisible: Boolean = false
  var autoSelectIfEmpty: Boolean = false
  var shouldScrollToPreselectedValue: Boolean = false
  var closeOnEnter: Boolean = true
  var autoselectOnMove: Boolean = true
  var font: Font? = null

  override fun getInitialContent(): JComponent = chooser
}
