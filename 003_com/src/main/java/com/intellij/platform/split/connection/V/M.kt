package com.intellij.platform.split.connection.V

/** An event that the backend reports over a connection. */
interface M

/** Holds the event that carries no news. */
object w {
  @JvmField
  val W: M = object : M {
    override fun toString(): String = "W"
  }
}
