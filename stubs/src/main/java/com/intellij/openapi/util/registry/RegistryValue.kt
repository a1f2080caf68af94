// Stand-in for the IDE host: com.intellij.openapi.util.registry, plain, called members only.
package com.intellij.openapi.util.registry

import com.intellij.openapi.Disposable

/** A registry value, read from the system property of its key; it is not changed while the program runs, so its listeners are kept only. */
class RegistryValue internal constructor(private val key: String) {
  fun asInteger(): Int = Registry.intValue(key, 0)

  fun asBoolean(): Boolean = Registry.`is`(key)

  /** The colour that the value gives as hex RGB, else [defaultValue]. */
  fun asColor(defaultValue: java.awt.Color?): java.awt.Color? =
    Registry.stringValue(key).takeIf { it.isNotEmpty() }?.let { java.awt.Color(it.removePrefix("#").toInt(16)) } ?: defaultValue

  @Suppress("UNUSED_PARAMETER")
  fun addListener(listener: RegistryValueListener, parentDisposable: Disposable) {}
}

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue)
}
