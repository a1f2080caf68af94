/*
 * Adds a run configuration for the framework's application. It acts as a plain application
 * configuration but edits through its own settings editor, and its type creates unnamed templates
 * of it.
 */
package com.intellij.quarkus.run.application

import com.intellij.execution.application.ApplicationConfiguration
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.SimpleConfigurationType
import com.intellij.openapi.project.Project
import com.intellij.quarkus.QuarkusIcons

/** Runs the framework application's main class. */
class QsApplicationRunConfiguration(name: String?, project: Project, factory: ConfigurationFactory) : ApplicationConfiguration(name, project, factory) {
  /**
   * A new editor is made on every call, bound to this configuration.
   */
  override fun getConfigurationEditor(): QsApplicationSettingsEditor = QsApplicationSettingsEditor(this)
}

/**
 * The type id is the fixed string of the configuration's class name, and the description is left
 * empty.
 */
class QsApplicationRunConfigurationType : SimpleConfigurationType("QsApplicationRunConfiguration", "Framework application", "", QuarkusIcons.QuarkusInlay) {
  override fun createTemplateConfiguration(project: Project): RunConfiguration = QsApplicationRunConfiguration(null, project, this)
}
