// Stand-in for the IDE host: com.intellij.execution, plain, called members only.
package com.intellij.execution;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;

public class RunManager {
  public static RunManager getInstance(Project project) {
    return project.getService(RunManager.class);
  }

  public RunnerAndConfigurationSettings createConfiguration(RunConfiguration runConfiguration, ConfigurationFactory factory) {
    return new RunnerAndConfigurationSettings(runConfiguration, factory);
  }
}
