// Stand-in for the IDE host: com.jetbrains.rd.ui.bindable, plain, called members only.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The Swing components of a client's session that have controls on the frontend, by the controls' data ids. */
class ConverterStorage private constructor() {
  private val ids = AtomicInteger()
  private val components = ConcurrentHashMap<Int, Component>()

  /** Keeps [component] under the data id of [model], given one if it has none, while the lifetime lasts. */
  fun storeComponent(component: Component, model: BeControl, lifetime: Lifetime) {
    val id = model.dataId.value ?: ids.incrementAndGet().also { model.dataId.set(it) }
    components[id] = component
    lifetime.onTermination { components.remove(id, component) }
  }

  fun tryGetComponentByDataId(id: Int): Component? = components[id]

  companion object {
    private val storages = Collections.synchronizedMap(WeakHashMap<ClientAppSession, ConverterStorage>())

    @JvmStatic
    fun getInstance(session: ClientAppSession): ConverterStorage = storages.getOrPut(session) { ConverterStorage() }

    /** The data id of a stored component of the session. */
    @JvmStatic
    fun getComponentId(component: Component?, session: ClientAppSession): Int? =
      getInstance(session).components.entries.firstOrNull { it.value == component }?.key
  }
}
