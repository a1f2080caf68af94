// Stand-in for the IDE host's profiler plug-in: com.intellij.profiler.ultimate.configurations, plain, called members only.
package com.intellij.profiler.ultimate.configurations

import com.intellij.profiler.ProfilerConfigurationState

class IntellijProfilerConfigurationState : ProfilerConfigurationState()
