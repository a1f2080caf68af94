// Stand-in for the IDE host: com.intellij.execution.configurations, plain, called members only.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;

public class JavaRunConfigurationModule extends RunConfigurationModule {
  public JavaRunConfigurationModule(Project project) {
    super(project);
  }
}
