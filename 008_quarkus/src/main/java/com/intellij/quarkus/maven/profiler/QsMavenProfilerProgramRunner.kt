/*
 * Decides when a Quarkus Maven run configuration may be started under the IntelliJ profiler, then
 * relaunches it with the profiler's own runner. canRun gates the runner on three checks. execute
 * hands the environment to prepareJarRunConfigurationSettings. The settings that function passes
 * to its callback are then run on the event dispatch thread by a fresh DefaultJavaProfilerRunner.
 */
package com.intellij.quarkus.maven.profiler

import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.GenericProgramRunner
import com.intellij.openapi.application.runInEdt
import com.intellij.profiler.DefaultProfilerExecutorGroup
import com.intellij.profiler.ultimate.DefaultJavaProfilerRunner
import com.intellij.profiler.ultimate.configurations.IntellijProfilerConfigurationState
import com.intellij.quarkus.maven.isQuarkusMavenRunConfig
import com.intellij.quarkus.maven.prepareJarRunConfigurationSettings
import com.intellij.quarkus.run.isInDumbMode

private const val QS_MAVEN_PROFILER_PROGRAM_RUNNER = "QsMavenProfilerProgramRunner"

class QsMavenProfilerProgramRunner : GenericProgramRunner<RunnerSettings>() {

    override fun getRunnerId(): String = QS_MAVEN_PROFILER_PROGRAM_RUNNER

    override fun canRun(executorId: String, profile: RunProfile): Boolean {
        // All three checks must pass, and they are evaluated left to right with short-circuiting,
        // so the executor lookup only happens for Quarkus Maven profiles outside dumb mode.
        return isQuarkusMavenRunConfig(profile) &&
                !isInDumbMode(profile) &&
                isProfilerExecutor(executorId)
    }

    override fun execute(environment: ExecutionEnvironment, state: RunProfileState) {
        // The state argument is not used; the actual launch is driven entirely by the settings
        // handed to this callback.
        prepareJarRunConfigurationSettings(environment) { settings ->
            runInEdt {
                val runner = DefaultJavaProfilerRunner()
                // The new environment keeps the original executor but swaps in the profiler
                // runner, the prepared settings and the project of their configuration.
                runner.execute(ExecutionEnvironment(environment.executor, runner, settings, settings.configuration.project))
            }
        }
    }

    private fun isProfilerExecutor(executorId: String): Boolean {
        // With no executor group instance, no executor counts as a profiler executor.
        val extension = DefaultProfilerExecutorGroup.getInstance() ?: return false
        // A missing registration yields null, and null fails the type test, so only executors
        // whose settings state is the IntelliJ profiler configuration return true.
        return extension.getRegisteredSettings(executorId)?.state is IntellijProfilerConfigurationState
    }
}
