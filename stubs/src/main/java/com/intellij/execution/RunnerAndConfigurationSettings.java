// Stand-in for the IDE host: com.intellij.execution, plain, called members only.
package com.intellij.execution;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunConfiguration;

public class RunnerAndConfigurationSettings {
  private final RunConfiguration configuration;
  private final ConfigurationFactory factory;

  RunnerAndConfigurationSettings(RunConfiguration configuration, ConfigurationFactory factory) {
    this.configuration = configuration;
    this.factory = factory;
  }

  public RunConfiguration getConfiguration() {
    return configuration;
  }
}
