// Stand-in for the IDE host: com.intellij.execution.configuration, plain, called members only.
package com.intellij.execution.configuration

data class EnvironmentVariablesData private constructor(val envs: Map<String, String>, val isPassParentEnvs: Boolean) {
  companion object {
    @JvmField
    val DEFAULT: EnvironmentVariablesData = EnvironmentVariablesData(emptyMap(), true)

    @JvmStatic
    fun create(envs: Map<String, String>, passParentEnvs: Boolean): EnvironmentVariablesData = EnvironmentVariablesData(LinkedHashMap(envs), passParentEnvs)
  }
}
