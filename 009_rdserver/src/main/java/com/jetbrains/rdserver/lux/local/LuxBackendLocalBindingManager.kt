package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Component
import java.awt.Container
import javax.swing.JComponent

/** Binds the parts of a streamed window that a registered binder takes, so that the frontend shows them itself. */
object LuxBackendLocalBindingManager {
  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    val binders = LuxBackendLocalBinder.EP_NAME.extensionList
    if (binders.isEmpty()) return

    fun visit(component: Component) {
      val binder = (component as? JComponent)?.let { c -> binders.firstOrNull { it.accept(c, adapter) == AcceptBehavior.ACCEPT_SKIP_SUBTREE } }
      if (binder == null) {
        (component as? Container)?.components?.forEach(::visit)
        return
      }
      binder.bind(lifetime, component as JComponent, adapter)?.let { adapter.addLocalComponent(lifetime, it.localComponent) }
    }
    visit(adapter.window)
  }
}
