/*
 * Finds the Quarkus extensions manager for a module: the first registered
 * FrameworkDependenciesManager that is a QsExtensionsManager and supports it, or null.
 */
package com.intellij.quarkus.run.extensions

import com.intellij.microservices.jvm.dependencies.FrameworkDependenciesManager
import com.intellij.openapi.module.Module

internal interface QsExtensionsManager : FrameworkDependenciesManager {
  companion object {
    internal fun getInstance(module: Module): QsExtensionsManager? {
      return FrameworkDependenciesManager.EP_NAME.getExtensionList().find {
        it is QsExtensionsManager && it.supports(module)
      } as QsExtensionsManager?
    }
  }
}
