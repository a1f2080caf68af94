// Stand-in for the IDE host: com.intellij.openapi.components, plain, called members only.
package com.intellij.openapi.components

import com.intellij.openapi.application.ApplicationManager

/** Marks a class as a service, created once per application or project when first asked for. */
@Retention(AnnotationRetention.RUNTIME)
annotation class Service(vararg val value: Level = []) {
  enum class Level { APP, PROJECT }
}

/** The application's instance of the service [T]. */
inline fun <reified T : Any> service(): T = ApplicationManager.getApplication().getService(T::class.java)

/** The instance of the service [T] of this application, project or session. */
inline fun <reified T : Any> ComponentManager.service(): T = getService(T::class.java)
