// Stand-in for the IDE host: com.intellij.openapi.components, plain, called members only.
package com.intellij.openapi.components

/** A container whose services can be asked for from a coroutine. */
interface ComponentManagerEx {
  fun <T> getService(serviceClass: Class<T>): T

  suspend fun <T : Any> getServiceAsync(keyClass: Class<T>): T = getService(keyClass)
}
