package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/**
 * Lookup runtime of the unattended host's obfuscated calls: packs call arguments and resolves methods by opaque id.
 * No id table ships with the program, so each lookup throws, naming the id.
 */
object ReflectiveInvoker {
  fun arguments(vararg args: String?): Array<Any?> = arrayOf(*args)

  fun method(id: Long, seed: Long): Method = throw IllegalStateException("No call target is known for id $id")
}
