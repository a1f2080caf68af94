// Working replacement for the rd library: com.jetbrains.rd.platform.util, called members only.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private val keys = ConcurrentHashMap<String, Key<Any>>()

/** A property kept in the user data of its holder, under a key named after the property. */
fun <T> userData(): ReadWriteProperty<UserDataHolder, T> = object : ReadWriteProperty<UserDataHolder, T> {
  @Suppress("UNCHECKED_CAST")
  private fun key(property: KProperty<*>): Key<T> = keys.computeIfAbsent(property.name) { Key.create<Any>(it) } as Key<T>

  @Suppress("UNCHECKED_CAST")
  override fun getValue(thisRef: UserDataHolder, property: KProperty<*>): T = thisRef.getUserData(key(property)) as T

  override fun setValue(thisRef: UserDataHolder, property: KProperty<*>, value: T) = thisRef.putUserData(key(property), value)
}
