// Stand-in for the IDE host: com.intellij.execution.configurations, plain, called members only.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;

public abstract class ConfigurationFactory {
  public abstract RunConfiguration createTemplateConfiguration(Project project);
}
