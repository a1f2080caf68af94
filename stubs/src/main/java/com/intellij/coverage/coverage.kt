// Stand-in for the IDE host's coverage plug-in: com.intellij.coverage, plain, called members only.
package com.intellij.coverage

import com.intellij.execution.Executor
import com.intellij.execution.configurations.RunConfigurationBase
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.jar.JarApplicationConfiguration
import com.intellij.openapi.extensions.ExtensionPointName

class CoverageExecutor : Executor(EXECUTOR_ID) {
  companion object {
    const val EXECUTOR_ID: String = "Coverage"
  }
}

class CoverageRunnerData : RunnerSettings

abstract class CoverageEngine {
  abstract fun isApplicableTo(conf: RunConfigurationBase<*>): Boolean

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<CoverageEngine> = ExtensionPointName.create("com.intellij.coverageEngine")
  }
}

/** The engine for Java runs: it measures jar applications. */
class JavaCoverageEngine : CoverageEngine() {
  override fun isApplicableTo(conf: RunConfigurationBase<*>): Boolean = conf is JarApplicationConfiguration
}
