// Working replacement for the rd platform layer: com.jetbrains.rd.platform, called members only.
package com.jetbrains.rd.platform

object RdConstants {
  /** Characters that a user's name may not carry over the protocol: control characters and markup. */
  val notAllowedNameCharactersRegex = Regex("[\\p{Cntrl}<>&]")
}
