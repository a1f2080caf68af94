/*
 * Application service that gathers the extensions registered under the framework's run
 * configuration extension point. They are typed to the framework's run configurations.
 */
package com.intellij.quarkus.run

import com.intellij.execution.RunConfigurationExtensionsManager
import com.intellij.execution.configuration.RunConfigurationExtensionBase
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionPointName

/** The extensions that add to the framework's run configurations. */
class QsRunConfigurationExtensionManager :
  RunConfigurationExtensionsManager<QsRunConfiguration, RunConfigurationExtensionBase<QsRunConfiguration>>(
    ExtensionPointName.create("com.intellij.quarkus.runConfigurationExtension")) {
  companion object {
    /**
     * The service is looked up from the application on every call rather than kept here.
     */
    @JvmStatic
    fun getInstance(): QsRunConfigurationExtensionManager =
      ApplicationManager.getApplication().getService(QsRunConfigurationExtensionManager::class.java)
  }
}
