// Stand-in for the IDE host: com.intellij.platform.managed.cache, plain, called members only.
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

data class CacheId(val name: String, val projectId: ProjectId)

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)

/** The backend's caches, kept here in memory: the entries of each cache by key content. */
class RemoteManagedCacheApi {
  private class Cache(val version: Int) {
    val entries = ConcurrentHashMap<List<Byte>, ByteArray>()
  }

  private val caches = ConcurrentHashMap<CacheId, Cache>()

  /** Opens the cache; a cache kept under another serialization version starts empty. */
  suspend fun createCacheAndProvideEntries(id: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> {
    val cache = caches.compute(id) { _, old -> old?.takeIf { it.version == params.serDeVersion } ?: Cache(params.serDeVersion) }!!
    return cache.entries.map { (key, value) -> key.toByteArray() to value }.asFlow()
  }

  suspend fun put(id: CacheId, key: ByteArray, value: ByteArray?) {
    val entries = caches.getValue(id).entries
    if (value == null) entries.remove(key.toList()) else entries[key.toList()] = value
  }

  suspend fun get(id: CacheId, key: ByteArray): ByteArray? = caches.getValue(id).entries[key.toList()]

  companion object {
    private val instance = RemoteManagedCacheApi()

    fun getInstance(): RemoteManagedCacheApi = instance
  }
}
