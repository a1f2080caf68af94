// Stand-in for the IDE host: com.intellij.openapi.actionSystem, plain, called members only.
package com.intellij.openapi.actionSystem

/** Names a piece of data of a context. */
class DataKey<T> private constructor(val name: String) {
  override fun toString(): String = name

  fun getData(context: DataContext): T? = context.getData(this)

  companion object {
    private val keys = java.util.concurrent.ConcurrentHashMap<String, DataKey<*>>()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> create(name: String): DataKey<T> = keys.computeIfAbsent(name) { DataKey<T>(it) } as DataKey<T>
  }
}

/** The data that an action is updated and performed with. */
fun interface DataContext {
  fun getData(dataId: String): Any?

  @Suppress("UNCHECKED_CAST")
  fun <T> getData(key: DataKey<T>): T? = getData(key.name) as T?

  companion object {
    @JvmField
    val EMPTY_CONTEXT: DataContext = DataContext { null }
  }
}

/** The data that a provider has at hand, by key. */
interface DataSnapshot {
  operator fun <T> get(key: DataKey<T>): T?
}

/** Takes the data that a provider gives, now or on demand. */
interface DataSink {
  operator fun <T> set(key: DataKey<T>, data: T?)

  fun <T> lazy(key: DataKey<T>, data: () -> T?)

  /** Tells that the key has no data here, so that no other provider is asked. */
  fun <T> lazyNull(key: DataKey<T>)
}
