package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import java.awt.Component
import java.awt.Dimension
import javax.swing.Icon
import javax.swing.JComponent

/** The icon of a popup's title, for the active and the inactive popup. */
class TitleIcon(val regular: Icon? = null, val inactive: Icon? = null)

/** How a backend popup of a client's session is shown on the frontend; the builders and the popup fill it in. */
class BePopupSettings(val session: ClientAppSession) {
  val popupListeners: MutableList<JBPopupListener?> = ArrayList()
  var title: CharSequence? = null
  var titleIcon: TitleIcon = TitleIcon()
  var adText: String? = null
  var owner: Component? = null
  var context: BePopupPositionContext? = null
  var size: Dimension? = null
  var minimumSize: Dimension? = null
  var modal: Boolean = false
  var focusable: Boolean = true
  var requestFocus: Boolean = true
  var ok: Boolean = false
  var resizable: Boolean = false
  var movable: Boolean = false
  var cancelOnClickOutside: Boolean = true
  var cancelOnOtherWindowOpen: Boolean = false
  var cancelOnWindowDeactivation: Boolean = true
  var cancelKeyEnabled: Boolean = true
  var cancelCallback: Computable<Boolean>? = null
  var speedSearchAlwaysShown: Boolean = false
  var speedSearchEmptyText: String? = null
  var dimensionServiceKey: String? = null
  var useKeyForXYLocation: Boolean = false
  var footer: JComponent? = null
  var pinCallback: Processor<in JBPopup>? = null
  var leftToolbarComponent: Component? = null
  var rightToolbarComponent: ActiveComponent? = null

  val isModal: Boolean
    get() = modal

  fun setTitle(title: String?) {
    this.title = title
  }

  /** The popup's model for the frontend: the provider's content with the title, ad text and place set here. */
  fun getBeModel(lifetime: Lifetime, popup: BackendBeAbstractPopup, contentProvider: BePopupContentProvider): BeAbstractPopup =
    BeAbstractPopup(contentProvider.getBeContent(lifetime, session), title?.toString(), adText, context)
}
