/*
 * Runs a Quarkus Maven configuration under the coverage executor by swapping in a JAR application
 * configuration. canRun checks the profile kind, the isInDumbMode result, the executor id and
 * whether a coverage engine accepts a JAR configuration. execute prepares the JAR settings and
 * then, on the EDT, runs them through a private DefaultJavaProgramRunner subclass in a new
 * coverage ExecutionEnvironment.
 */
package com.intellij.quarkus.maven.coverage

import com.intellij.coverage.CoverageEngine
import com.intellij.coverage.CoverageExecutor
import com.intellij.coverage.CoverageRunnerData
import com.intellij.execution.configurations.ConfigurationInfoProvider
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.impl.DefaultJavaProgramRunner
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.GenericProgramRunner
import com.intellij.openapi.application.runInEdt
import com.intellij.quarkus.maven.createJarRunConfiguration
import com.intellij.quarkus.maven.isQuarkusMavenRunConfig
import com.intellij.quarkus.maven.prepareJarRunConfigurationSettings
import com.intellij.quarkus.run.QsRunConfiguration
import com.intellij.quarkus.run.isInDumbMode

class QsMavenCoverageProgramRunner : GenericProgramRunner<RunnerSettings>() {
    override fun getRunnerId(): String {
        return QS_MAVEN_COVERAGE_RUNNER
    }

    /**
     * All four checks must pass; the engine check runs last because it builds a throwaway JAR
     * template configuration.
     */
    override fun canRun(executorId: String, profile: RunProfile): Boolean {
        return isQuarkusMavenRunConfig(profile) && !isInDumbMode(profile)
                && CoverageExecutor.EXECUTOR_ID == executorId && hasSuitableCoverageEngine(profile)
    }

    /**
     * The given state is ignored, and the original environment is only read for its
     * QsRunConfiguration; the real run uses the JAR settings with a fresh CoverageExecutor and
     * inner runner.
     */
    override fun execute(environment: ExecutionEnvironment, state: RunProfileState) {
        prepareJarRunConfigurationSettings(environment) { settings ->
            runInEdt {
                QsMavenCoverageRunner().let { runner ->
                    runner.execute(ExecutionEnvironment(CoverageExecutor(), runner, settings, settings.configuration.project))
                }
            }
        }
    }

    /**
     * Coverage support is tested against a new JAR template rather than the Quarkus profile, since
     * the actual run uses a JAR configuration; findFirstSafe keeps one failing engine from
     * aborting the search.
     */
    private fun hasSuitableCoverageEngine(profile: RunProfile): Boolean {
        val project = (profile as? QsRunConfiguration)?.project ?: return false
        val jarRunConfiguration = createJarRunConfiguration(project) ?: return false
        return CoverageEngine.EP_NAME.findFirstSafe { engine -> engine.isApplicableTo(jarRunConfiguration) } != null
    }
}

/**
 * canRun accepts every executor and profile, so it relies on the outer runner's checks having
 * passed first.
 */
private class QsMavenCoverageRunner : DefaultJavaProgramRunner() {
    override fun getRunnerId(): String {
        return "QsMavenCoverageRunner"
    }

    override fun canRun(executorId: String, profile: RunProfile): Boolean {
        return true
    }

    /**
     * Returns CoverageRunnerData as this runner's per-run settings.
     */
    override fun createConfigurationData(settingsProvider: ConfigurationInfoProvider): RunnerSettings {
        return CoverageRunnerData()
    }
}

/**
 * Id of the outer runner, kept distinct from the inner runner's id.
 */
private const val QS_MAVEN_COVERAGE_RUNNER = "QsMavenCoverageProgramRunner"
