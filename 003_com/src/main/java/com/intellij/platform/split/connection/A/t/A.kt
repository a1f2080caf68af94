package com.intellij.platform.split.connection.A.t

/** A connection failure that a new attempt to the same link cannot mend. */
open class A(message: String) : RuntimeException(message)

/** The other side refused the connection. */
class t(message: String) : RuntimeException(message)
