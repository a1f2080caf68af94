package com.intellij.platform.split.connection.A

/** An obfuscator guard: its state is null on the normal path. */
class M private constructor() {
  fun A(): IntArray? = null

  companion object F {
    private val instance = M()

    fun A(): M = instance
  }
}
