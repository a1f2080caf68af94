// Working replacement for the rd library: com.jetbrains.rd.util, called members only.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [value], which must not be there yet, and removes it when the lifetime ends. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  check(value !in this) { "Already added: $value" }
  add(value)
  lifetime.onTermination { remove(value) }
}

/** Puts [value] under [key], which must be free, and removes it when the lifetime ends. */
fun <K, V> MutableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  check(key !in this) { "Already added: $key" }
  put(key, value)
  lifetime.onTermination { remove(key) }
}

/** Puts [value] under [key] and removes it when the lifetime ends, unless it has been replaced. */
fun <K, V> MutableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  put(key, value)
  lifetime.onTermination { remove(key, value) }
}
