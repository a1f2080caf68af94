/*
 * Registers the Maven-run configuration type under the QS_MAVEN_RUN_CONFIGURATION id, with an
 * empty description and the blank icon. Each template it makes is a new QsRunConfiguration for the
 * project.
 */
package com.intellij.quarkus.run

import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.SimpleConfigurationType
import com.intellij.openapi.project.Project
import com.intellij.quarkus.QuarkusIcons

/** Creates the framework's run configuration, run through Maven. */
class QsRunConfigurationType : SimpleConfigurationType(QS_MAVEN_RUN_CONFIGURATION, "Framework application (Maven)", "", QuarkusIcons.QuarkusInlay) {
  override fun createTemplateConfiguration(project: Project): RunConfiguration = QsRunConfiguration(project, this, null)
}
