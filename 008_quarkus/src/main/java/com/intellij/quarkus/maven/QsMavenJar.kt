package com.intellij.quarkus.maven

import com.intellij.quarkus.run.QsRunConfiguration
import org.jetbrains.idea.maven.execution.MavenRunner
import org.jetbrains.idea.maven.execution.MavenRunnerParameters
import org.jetbrains.idea.maven.project.MavenProject
import org.jetbrains.idea.maven.project.MavenProjectsManager

/**
 * Where the framework's Maven build puts the runnable jar, under the Maven project's directory.
 */
internal fun MavenProject.getQsJarPath(): String = "$directory/target/quarkus-app/quarkus-run.jar"

/**
 * Packages the configuration's module with Maven, tests skipped, then calls onReady on the packaged Maven project.
 * Nothing happens when the module has no Maven project.
 */
internal fun buildQuarkusJar(configuration: QsRunConfiguration, onReady: MavenProject.() -> Unit) {
  val module = configuration.configurationModule.module ?: return
  val mavenProject = MavenProjectsManager.getInstance(configuration.project).findProject(module) ?: return
  val parameters = MavenRunnerParameters(true, mavenProject.directory, mavenProject.file.name, listOf("package", "-DskipTests"), emptyList())
  MavenRunner.getInstance(configuration.project).run(parameters, null) { mavenProject.onReady() }
}
