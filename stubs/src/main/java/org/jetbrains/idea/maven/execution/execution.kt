// Stand-in for the IDE host's Maven plug-in: org.jetbrains.idea.maven.execution, plain, called members only.
package org.jetbrains.idea.maven.execution

import com.intellij.openapi.project.Project

class MavenRunnerParameters(val isPomExecution: Boolean, val workingDirPath: String, val pomFileName: String?, val goals: List<String>,
                            val explicitEnabledProfiles: Collection<String>)

class MavenRunnerSettings(val environmentProperties: Map<String, String>, val isPassParentEnv: Boolean)

/** Runs Maven goals; this host builds nothing, so a run only records its parameters and then completes. */
class MavenRunner(private val project: Project) {
  val runs: MutableList<MavenRunnerParameters> = ArrayList()

  fun run(parameters: MavenRunnerParameters, settings: MavenRunnerSettings?, onComplete: Runnable?) {
    runs.add(parameters)
    onComplete?.run()
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): MavenRunner = project.getService(MavenRunner::class.java)
  }
}
