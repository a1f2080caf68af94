/*
 * Defines the run configuration that keeps the framework's dev-mode settings and the identifiers
 * of its two build-tool run configurations. Settings are saved by writeExternal and restored by
 * readExternal, each using its own named field. When a field is missing on read, it falls back to
 * the same default the property starts with. Running is not done here: getState hands the executor
 * and environment to a Maven-based delegate, which is built once per configuration from this
 * object.
 */
package com.intellij.quarkus.run

import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.JavaRunConfigurationModule
import com.intellij.execution.configurations.ModuleBasedConfiguration
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configuration.EnvironmentVariablesData
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.JDOMExternalizerUtil
import org.jdom.Element
import com.intellij.quarkus.maven.QsMavenRunConfiguration

const val QS_MAVEN_RUN_CONFIGURATION = "QsMavenRunConfiguration"
const val QS_GRADLE_RUN_CONFIGURATION = "QsGradleRunConfiguration"

/**
 * Lists the two configuration identifiers, Gradle first and then Maven.
 */
internal val QS_RUN_CONFIGURATIONS = listOf(
        QS_GRADLE_RUN_CONFIGURATION,
        QS_MAVEN_RUN_CONFIGURATION
)

/**
 * Profiles that the framework defines itself.
 */
val QUARKUS_BUILTIN_PROFILES = listOf("dev", "test", "prod")

/**
 * True while the profile's project is being indexed.
 */
fun isInDumbMode(profile: RunProfile): Boolean = (profile as? RunConfiguration)?.project?.let { DumbService.isDumb(it) } ?: false

/**
 * Runs the application in the framework's development mode through its build tool, which the delegate configuration
 * stands for.
 */
class QsRunConfiguration(project: Project, factory: ConfigurationFactory, name: String?) :
  ModuleBasedConfiguration<JavaRunConfigurationModule, Any>(name, JavaRunConfigurationModule(project), factory) {
  /**
   * Fixed when the object is built and given this configuration, so the delegate can read the
   * settings below when getState is called.
   */
  val delegateConfiguration: RunProfile = QsMavenRunConfiguration(this)
  /**
   * Profile name passed on at run time. "dev" is both the start value and the readExternal
   * fallback, and the editor treats it as "not customised".
   */
  var profile: String = "dev"
  var envVars: EnvironmentVariablesData = EnvironmentVariablesData.DEFAULT
  var vmOptions: String = ""
  var args: String = ""
  var emulateTerminal: Boolean = false
  var resolveWorkspaceArtifacts: Boolean = false
  /**
   * With the delegate built on the line above, this flag and the next are both true, so the editor
   * adds the two matching tag fragments.
   */
  val isTerminalEmulationSupported: Boolean get() = delegateConfiguration is QsMavenRunConfiguration
  val isResolveWorkspaceArtifactsSupported: Boolean get() = delegateConfiguration is QsMavenRunConfiguration

  override fun getConfigurationEditor(): QsRunConfigurationFragmentedEditor = QsRunConfigurationFragmentedEditor(this)

  /**
   * Calls super first so the module and base settings load before the fields below. A field
   * missing from the element gets its default, and toBoolean turns any text other than "true" (any
   * case) into false.
   */
  override fun readExternal(element: Element) {
    super.readExternal(element)
    profile = JDOMExternalizerUtil.readField(element, "profile", "dev")
    envVars = EnvironmentVariablesData.readExternal(element)
    vmOptions = JDOMExternalizerUtil.readField(element, "vmOptions", "")
    args = JDOMExternalizerUtil.readField(element, "args", "")
    emulateTerminal = JDOMExternalizerUtil.readField(element, "emulateTerminal", "false").toBoolean()
    resolveWorkspaceArtifacts = JDOMExternalizerUtil.readField(element, "resolveWorkspaceArtifacts", "false").toBoolean()
  }

  /**
   * Writes the same field names that readExternal reads, and writes booleans as "true" or "false"
   * so they load back unchanged.
   */
  override fun writeExternal(element: Element) {
    super.writeExternal(element)
    JDOMExternalizerUtil.writeField(element, "profile", profile)
    envVars.writeExternal(element)
    JDOMExternalizerUtil.writeField(element, "vmOptions", vmOptions)
    JDOMExternalizerUtil.writeField(element, "args", args)
    JDOMExternalizerUtil.writeField(element, "emulateTerminal", emulateTerminal.toString())
    JDOMExternalizerUtil.writeField(element, "resolveWorkspaceArtifacts", resolveWorkspaceArtifacts.toString())
  }

  override fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState? =
    delegateConfiguration.getState(executor, environment)
}
