package com.intellij.platform.split.connection.core

/** Services of the connection layer, reached when first used. */
object LazyValue {
  object SplitConnectionHolder {
    fun get(): com.intellij.platform.split.connection.impl.holder.SplitConnectionHolder =
      com.intellij.platform.split.connection.impl.holder.SplitConnectionHolder.getInstance()
  }
}
