// Stand-in for the IDE host: com.intellij.util.io.cache, plain, called members only.
package com.intellij.util.io.cache

import kotlinx.coroutines.flow.Flow

/** A key-value cache kept outside the process. */
interface ManagedCache<K, V> {
  suspend fun entries(): Flow<Pair<K, V>>
  suspend fun put(key: K, value: V)
  suspend fun get(key: K): V?
  suspend fun remove(key: K)
}
