package com.jetbrains.rdserver.session2

/**
 * Typed ID for sessions.
 */
public data class SessionId(val rawValue: Int): SessionEvent {
  override fun toString(): String = "${prefix}${rawValue}"

  companion object {
    // stored text is XOR-decoded once when the class is initialized
    private val prefix = "".toCharArray().mapIndexed { index, c -> (c.code xor (5 xor when (index % 7) {
      0 -> 56
      1 -> 61
      2 -> 12
      3 -> 45
      4 -> 89
      5 -> 66
      else -> 62
    })).toChar() }.joinToString("")
  }
}
