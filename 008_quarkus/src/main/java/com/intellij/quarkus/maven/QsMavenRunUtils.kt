/*
 * Recognises a Quarkus run configuration that delegates to a Maven one and turns it into a JAR
 * application run configuration. The resulting settings go to a caller's callback, and only from
 * inside the block passed to buildQuarkusJar.
 */
package com.intellij.quarkus.maven

import com.intellij.execution.RunManager
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.jar.JarApplicationConfiguration
import com.intellij.execution.jar.JarApplicationConfigurationType
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.project.Project
import com.intellij.quarkus.run.QsRunConfiguration

/**
 * True only when the profile is a QsRunConfiguration whose delegate is a QsMavenRunConfiguration;
 * every other profile yields false.
 */
internal fun isQuarkusMavenRunConfig(profile: RunProfile): Boolean {
    return profile is QsRunConfiguration && profile.delegateConfiguration is QsMavenRunConfiguration
}

/**
 * Returns without ever calling onReady if the profile is not a QsRunConfiguration; otherwise
 * onReady is invoked only from the block given to buildQuarkusJar, whenever that block runs.
 */
internal fun prepareJarRunConfigurationSettings(environment: ExecutionEnvironment, onReady: (RunnerAndConfigurationSettings) -> Unit) {
    val configuration = environment.runProfile as? QsRunConfiguration ?: return
    val project = configuration.project
    buildQuarkusJar(configuration) {
        // If no JAR template configuration can be created, the block exits quietly and onReady is
        // never called.
        val jarAppRunConfiguration = createJarRunConfiguration(project) ?: return@buildQuarkusJar
        jarAppRunConfiguration.jarPath = getQsJarPath()
        jarAppRunConfiguration.name = configuration.name
        val instance = RunManager.getInstance(project)
        onReady(instance.createConfiguration(jarAppRunConfiguration, jarAppRunConfiguration.factory!!));
    }
}

/**
 * Creates a fresh template from the JAR application type each call, returning null if the template
 * is not a JarApplicationConfiguration.
 */
internal fun createJarRunConfiguration(project: Project): JarApplicationConfiguration? {
    return JarApplicationConfigurationType.getInstance().createTemplateConfiguration(project) as? JarApplicationConfiguration
}
