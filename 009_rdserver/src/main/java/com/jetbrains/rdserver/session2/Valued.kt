/*
 * Declares a type that exposes a single integer value.
 */
package com.jetbrains.rdserver.session2

interface Valued {
  val value: Int
}
