/*
 * Checks the coverage and profiler program runners for the framework's run configuration on a
 * Maven module. For their executors the host picks these runners; running one starts a Maven build
 * with the package goal and then schedules a JarApplicationConfiguration for the built
 * quarkus-run.jar under the same executor. Starts are collected from EXECUTION_TOPIC into
 * `started`, which the assertions read. A third test covers the cases the runners refuse.
 */
package com.intellij.quarkus.maven

import com.intellij.coverage.CoverageExecutor
import com.intellij.execution.ExecutionListener
import com.intellij.execution.ExecutionManager
import com.intellij.execution.Executor
import com.intellij.execution.RunManager
import com.intellij.execution.jar.JarApplicationConfiguration
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.DumbService
import com.intellij.profiler.DefaultProfilerExecutorGroup
import com.intellij.profiler.ProfilerExecutorSettings
import com.intellij.profiler.ultimate.configurations.IntellijProfilerConfigurationState
import com.intellij.quarkus.QsFixture
import com.intellij.quarkus.maven.coverage.QsMavenCoverageProgramRunner
import com.intellij.quarkus.maven.profiler.QsMavenProfilerProgramRunner
import com.intellij.quarkus.run.QsRunConfiguration
import com.intellij.quarkus.run.QsRunConfigurationType
import org.jetbrains.idea.maven.execution.MavenRunner
import org.jetbrains.idea.maven.project.MavenProject
import org.jetbrains.idea.maven.project.MavenProjectsManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

class QsMavenRunnersTest {
  private val fixture = QsFixture()
  /**
   * Named service and bound to the fixture's module; the runners are asked about this
   * configuration.
   */
  private val configuration = QsRunConfiguration(fixture.project, QsRunConfigurationType(), "service").apply { setModule(fixture.module) }
  /**
   * Each scheduled start as executor id and environment, in the order they happen.
   */
  private val started = ArrayList<Pair<String, ExecutionEnvironment>>()
  /**
   * An executor with the id the profiler settings are registered under in init.
   */
  private val profilerExecutor = object : Executor("IntelliJProfiler") {}

  init {
    // Makes the module a Maven project whose pom sits in service/, the folder the expected jar
    // path uses.
    MavenProjectsManager.getInstance(fixture.project).projects[fixture.module] = MavenProject(fixture.file("service/pom.xml", "<project/>"))
    fixture.project.messageBus.connect().subscribe(ExecutionManager.EXECUTION_TOPIC, object : ExecutionListener {
      override fun processStartScheduled(executorId: String, env: ExecutionEnvironment) {
        started.add(executorId to env)
      }
    })
    // Registers profiler settings for the test executor's id; !! fails if the profiler executor
    // group is missing.
    DefaultProfilerExecutorGroup.getInstance()!!.registeredSettings[profilerExecutor.id] = ProfilerExecutorSettings(IntellijProfilerConfigurationState())
  }

  /** The runner that the host picks for the executor, as it does: the first registered one that can run the profile. */
  private fun runnerFor(executorId: String): ProgramRunner<*>? =
    ApplicationManager.getApplication().getExtensionList<ProgramRunner<*>>("com.intellij.programRunner").firstOrNull { it.canRun(executorId, configuration) }

  private fun runAndWait(executor: Executor, runner: ProgramRunner<*>) {
    // The environment's settings are created from the configuration through the RunManager.
    runner.execute(ExecutionEnvironment(executor, runner, RunManager.getInstance(fixture.project).createConfiguration(configuration, QsRunConfigurationType()), fixture.project))
    // An empty invokeAndWait returns only after the EDT events queued before it have run.
    SwingUtilities.invokeAndWait {}
  }

  private fun assertJarRunStarted(executorId: String) {
    // The last start is taken, so the jar run must come after everything else scheduled.
    val (id, env) = started.last()
    assertEquals(executorId, id)
    val jar = env.runProfile as JarApplicationConfiguration
    assertEquals(listOf("${fixture.dir}/service/target/quarkus-app/quarkus-run.jar", "service"), listOf(jar.jarPath, jar.name))
    // Exactly one Maven run was made, building the package with tests skipped.
    assertEquals(listOf("package", "-DskipTests"), MavenRunner.getInstance(fixture.project).runs.single().goals)
  }

  @Test
  fun `a coverage run of a framework Maven configuration builds the jar and runs it under coverage`() {
    val runner = runnerFor(CoverageExecutor.EXECUTOR_ID)
    assertTrue(runner is QsMavenCoverageProgramRunner)
    runAndWait(CoverageExecutor(), runner!!)
    assertJarRunStarted(CoverageExecutor.EXECUTOR_ID)
  }

  @Test
  fun `a profiler run of a framework Maven configuration builds the jar and runs it under the profiler`() {
    val runner = runnerFor(profilerExecutor.id)
    assertTrue(runner is QsMavenProfilerProgramRunner)
    runAndWait(profilerExecutor, runner!!)
    assertJarRunStarted(profilerExecutor.id)
  }

  @Test
  fun `the runners refuse other executors, other configurations and dumb mode`() {
    val runners = listOf(QsMavenCoverageProgramRunner(), QsMavenProfilerProgramRunner())
    // Neither runner takes the plain Run executor.
    assertFalse(runners.any { it.canRun("Run", configuration) })
    // A configuration that is not the framework's is refused even for the coverage executor.
    assertFalse(runners[0].canRun(CoverageExecutor.EXECUTOR_ID, JarApplicationConfiguration(fixture.project, QsRunConfigurationType(), "jar")))
    // With the project in dumb mode, both runners refuse even their own executors.
    fixture.project.getService(DumbService::class.java).isDumb = true
    assertFalse(runners[0].canRun(CoverageExecutor.EXECUTOR_ID, configuration) || runners[1].canRun(profilerExecutor.id, configuration))
  }
}
