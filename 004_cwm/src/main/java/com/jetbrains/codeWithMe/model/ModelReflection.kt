package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** Resolves the members that the collaboration plug-in calls by opaque id. No id table ships with the program. */
object ModelReflection {
  fun findMethod(id: Long, key: Long): Method = throw IllegalStateException("No call target for id $id")
}
