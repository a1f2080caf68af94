// Stand-in for the IDE host: com.intellij.ui.popup, plain, called members only.
package com.intellij.ui.popup

import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.util.Key

object PopupFactoryImpl {
  /** The place in an editor that a popup for the editor is anchored at. */
  @JvmField
  val ANCHOR_POPUP_POSITION: Key<VisualPosition> = Key.create("popup.anchor.position")
}
