package com.intellij.platform.split.connection

/** An event that the backend reports over a connection. */
interface ConnectionEvent

/** Holds the event that carries no news. */
object ConnectionEvents {
  @JvmField
  val NONE: ConnectionEvent = object : ConnectionEvent {
    override fun toString(): String = "NONE"
  }
}
