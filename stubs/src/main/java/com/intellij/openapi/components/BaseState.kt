// Stand-in for the IDE host: com.intellij.openapi.components, plain, called members only.
package com.intellij.openapi.components

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Stored settings: each property declared by [property] keeps its value and its default. */
abstract class BaseState {
  private val properties = ArrayList<StoredProperty<Any>>()

  protected fun <T> property(defaultValue: T): PropertyDelegateProvider<BaseState, StoredProperty<T>> =
    PropertyDelegateProvider { _, property ->
      StoredProperty(property.name, defaultValue).also {
        @Suppress("UNCHECKED_CAST")
        properties.add(it as StoredProperty<Any>)
      }
    }

  fun __getProperties(): List<StoredProperty<Any>> = properties
}

/** One stored value; a nested state is at its default when all its properties are. */
class StoredProperty<T>(val name: String, private val defaultValue: T) : ReadWriteProperty<BaseState, T> {
  private var value: T = defaultValue

  fun isEqualToDefault(): Boolean {
    val current = value
    return if (current is BaseState) current.__getProperties().all { it.isEqualToDefault() } else current == defaultValue
  }

  override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value

  override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
    this.value = value
  }
}
