package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionTimestampModel

/** A piece of the state that the client built an action's data context from: its model and the data it stands for. */
abstract class ActionTimestamp<T : ActionTimestampModel>(val key: ActionTimestampKey<*, T>, val model: T) {
  abstract fun getData(): Any?

  companion object {
    // Obfuscator guards: they stay null in normal operation
    private var markers: IntArray? = null
    private val current: IntArray? = null

    @JvmStatic
    fun getMarkers(): IntArray? = markers

    @JvmStatic
    fun setMarkers(value: IntArray) {
      markers = value
    }

    @JvmStatic
    fun getCurrent(): IntArray? = current
  }
}

/** Names a kind of timestamp, after the data key it gives. */
class ActionTimestampKey<TS : ActionTimestamp<M>, M : ActionTimestampModel>(val name: String)
