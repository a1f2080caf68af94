// Stand-in for the IDE host: com.intellij.execution.configuration, plain, called members only.
package com.intellij.execution.configuration

import org.jdom.Element

data class EnvironmentVariablesData private constructor(val envs: Map<String, String>, val isPassParentEnvs: Boolean) {
  companion object {
    @JvmField
    val DEFAULT: EnvironmentVariablesData = EnvironmentVariablesData(emptyMap(), true)

    @JvmStatic
    fun create(envs: Map<String, String>, passParentEnvs: Boolean): EnvironmentVariablesData = EnvironmentVariablesData(LinkedHashMap(envs), passParentEnvs)

    /** Reads what [writeExternal] stored in the element; an element without it gives [DEFAULT]. */
    @JvmStatic
    fun readExternal(element: Element): EnvironmentVariablesData {
      val envs = element.getChild("envs", element.namespace)?.getChildren("env", element.namespace).orEmpty()
      return create(envs.associate { it.text.substringBefore('=') to it.text.substringAfter('=') },
                    element.getChildText("passParentEnvs", element.namespace)?.toBoolean() ?: true)
    }
  }

  /** Stores each variable as NAME=VALUE, and the flag, as child elements of the element. */
  fun writeExternal(parent: Element) {
    val list = Element("envs", parent.namespace, null)
    envs.forEach { (name, value) -> list.addContent(Element("env", parent.namespace, "$name=$value")) }
    parent.addContent(list)
    parent.addContent(Element("passParentEnvs", parent.namespace, isPassParentEnvs.toString()))
  }
}
