// Stand-in for the IDE host's profiler plug-in: com.intellij.profiler.ultimate, plain, called members only.
package com.intellij.profiler.ultimate

import com.intellij.execution.impl.DefaultJavaProgramRunner

class DefaultJavaProfilerRunner : DefaultJavaProgramRunner() {
  override fun getRunnerId(): String = "Profile"
}
