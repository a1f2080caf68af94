/*
 * Turns a framework run configuration into a Maven run of its module's development-mode goal.
 * getState finds the module's Maven project and builds the goal list, with profile, VM options and
 * arguments passed as system properties. It returns a state that starts Maven with the
 * configuration's environment only when the state is executed.
 */
package com.intellij.quarkus.maven

import com.intellij.execution.Executor
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.quarkus.run.QsRunConfiguration
import org.jetbrains.idea.maven.execution.MavenRunner
import org.jetbrains.idea.maven.execution.MavenRunnerParameters
import org.jetbrains.idea.maven.execution.MavenRunnerSettings
import org.jetbrains.idea.maven.project.MavenProjectsManager

private const val QS_DEV_GOAL = "quarkus:dev"

/**
 * The Maven side of a framework run configuration: it runs the development-mode goal of the module's Maven project with
 * the configuration's profile, environment, VM options and arguments.
 */
class QsMavenRunConfiguration(private val configuration: QsRunConfiguration) : RunProfile {
  override fun getName(): String = configuration.name

  override fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState? {
    // Without a module, or a Maven project for it, there is nothing to run, so no state is
    // returned.
    val module = configuration.configurationModule.module ?: return null
    val mavenProject = MavenProjectsManager.getInstance(configuration.project).findProject(module) ?: return null
    // The profile property is always added, even when the profile is empty; VM options and
    // arguments are added only when non-empty. For example, profile dev with args "a b" gives
    // quarkus:dev, -Dquarkus.profile=dev and -Dquarkus.args=a b.
    val goals = listOf(QS_DEV_GOAL, "-Dquarkus.profile=" + configuration.profile) +
                (if (configuration.vmOptions.isNotEmpty()) listOf("-Djvm.args=" + configuration.vmOptions) else emptyList()) +
                (if (configuration.args.isNotEmpty()) listOf("-Dquarkus.args=" + configuration.args) else emptyList())
    // The environment variables are read when the state executes, not when getState builds it.
    return RunProfileState { _, _ ->
      val settings = MavenRunnerSettings(configuration.envVars.envs, configuration.envVars.isPassParentEnvs)
      MavenRunner.getInstance(configuration.project).run(MavenRunnerParameters(true, mavenProject.directory, mavenProject.file.name, goals, emptyList()),
                                                         settings, null)
    }
  }
}
