// Stand-in for the IDE host: com.intellij.execution.configuration, plain, called members only.
package com.intellij.execution.configuration;

import com.intellij.execution.configurations.RunConfigurationBase;

public abstract class RunConfigurationExtensionBase<T extends RunConfigurationBase<?>> {
}
