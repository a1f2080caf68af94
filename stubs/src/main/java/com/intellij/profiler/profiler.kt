// Stand-in for the IDE host's profiler plug-in: com.intellij.profiler, plain, called members only.
package com.intellij.profiler

import com.intellij.openapi.application.ApplicationManager

abstract class ProfilerConfigurationState

class ProfilerExecutorSettings(val state: ProfilerConfigurationState)

/** The profiler configurations, each run by the executor registered under its id. */
class DefaultProfilerExecutorGroup {
  val registeredSettings: MutableMap<String, ProfilerExecutorSettings> = LinkedHashMap()

  fun getRegisteredSettings(executorId: String): ProfilerExecutorSettings? = registeredSettings[executorId]

  companion object {
    @JvmStatic
    fun getInstance(): DefaultProfilerExecutorGroup? = ApplicationManager.getApplication().getService(DefaultProfilerExecutorGroup::class.java)
  }
}
