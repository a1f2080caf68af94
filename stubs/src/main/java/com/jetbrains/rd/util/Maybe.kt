// Working replacement for the rd library: com.jetbrains.rd.util, called members only.
package com.jetbrains.rd.util

/** A value that may be absent, such as the previous value of a property before its first change. */
sealed class Maybe<out T> {
  object None : Maybe<Nothing>()

  class Just<out T>(val value: T) : Maybe<T>()

  val asNullable: T?
    get() = (this as? Just<T>)?.value
}
