package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionTimestampSetModel
import com.jetbrains.rd.platform.client.getProjectSession
import com.jetbrains.rdserver.actions.timestamps.ProjectTimestamp

/** The timestamps that a client's action came with: the data they stand for make the action's data context. */
class ActionTimestampSet(val timestamps: List<ActionTimestamp<*>>) {
  fun toModel(): ActionTimestampSetModel = ActionTimestampSetModel(timestamps.map { it.model })

  /** The data of the timestamps by their keys' names, and what the registered data providers give from them. */
  fun toDataContext(session: ClientAppSession): DataContext {
    val snapshot = object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T> get(key: DataKey<T>): T? = when (key) {
        BackendDataKeys.PROJECT_SESSION -> timestamps.filterIsInstance<ProjectTimestamp>().firstNotNullOfOrNull { session.getProjectSession(it.projectId) }
        else -> timestamps.firstOrNull { it.key.name == key.name }?.getData()
      } as T?
    }
    val provided = HashMap<String, () -> Any?>()
    val sink = object : DataSink {
      override fun <T> set(key: DataKey<T>, data: T?) {
        provided.putIfAbsent(key.name) { data }
      }

      override fun <T> lazy(key: DataKey<T>, data: () -> T?) {
        provided.putIfAbsent(key.name, data)
      }

      override fun <T> lazyNull(key: DataKey<T>) {
        provided.putIfAbsent(key.name) { null }
      }
    }
    BackendActionDataProvider.EP.extensionList.forEach { it.dataSnapshot(sink, snapshot) }
    return DataContext { id -> provided[id]?.invoke() ?: timestamps.firstOrNull { it.key.name == id }?.getData() }
  }

  companion object {
    /** The set that the registered timestamp providers make of the client's model. */
    fun fromModel(model: ActionTimestampSetModel?): ActionTimestampSet =
      ActionTimestampSet(model?.let { BackendActionTimestampProvider.EP.extensionList.flatMap { provider -> provider.createSet(it).timestamps } }.orEmpty())
  }
}
