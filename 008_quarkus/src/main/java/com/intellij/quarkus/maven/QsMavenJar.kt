package com.intellij.quarkus.maven

import com.intellij.quarkus.run.QsRunConfiguration
import org.jetbrains.idea.maven.execution.MavenRunner
import org.jetbrains.idea.maven.execution.MavenRunnerParameters
import org.jetbrains.idea.maven.project.MavenProjectsManager

/**
 * Where the framework's Maven build puts the runnable jar, relative to the module's Maven project.
 */
internal fun getQsJarPath(): String = "target/quarkus-app/quarkus-run.jar"

/**
 * Packages the configuration's module with Maven, tests skipped, then calls onReady. Nothing happens when the module
 * has no Maven project.
 */
internal fun buildQuarkusJar(configuration: QsRunConfiguration, onReady: () -> Unit) {
  val module = configuration.configurationModule.module ?: return
  val mavenProject = MavenProjectsManager.getInstance(configuration.project).findProject(module) ?: return
  val parameters = MavenRunnerParameters(true, mavenProject.directory, mavenProject.file.name, listOf("package", "-DskipTests"), emptyList())
  MavenRunner.getInstance(configuration.project).run(parameters, null) { onReady() }
}
