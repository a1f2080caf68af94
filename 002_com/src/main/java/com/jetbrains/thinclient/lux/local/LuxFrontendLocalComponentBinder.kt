package com.jetbrains.thinclient.lux.local

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Component

/** Makes the client's own component for a part of a streamed panel (extension `com.intellij.thinclient.luxFrontendLocalBinder`). */
interface LuxFrontendLocalComponentBinder {
  fun accept(model: LxLocalComponent): Boolean

  /** The component for [model] in [panel], alive while the lifetime lasts. */
  fun bind(lifetime: Lifetime, model: LxLocalComponent, panel: LuxFrontendPanel): Component

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<LuxFrontendLocalComponentBinder> = ExtensionPointName("com.intellij.thinclient.luxFrontendLocalBinder")
  }
}

/** Shows the host's controls as the client's views of them. */
class LuxFrontendLocalBeControlBinder : LuxFrontendLocalComponentBinder {
  override fun accept(model: LxLocalComponent): Boolean = model is LxLocalBeControl

  override fun bind(lifetime: Lifetime, model: LxLocalComponent, panel: LuxFrontendPanel): Component =
    (model as LxLocalBeControl).control.getView(lifetime)
}
