// Stand-in for the IDE host: com.intellij.execution.jar, plain, called members only.
package com.intellij.execution.jar;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.SimpleConfigurationType;
import com.intellij.openapi.project.Project;

public final class JarApplicationConfigurationType extends SimpleConfigurationType {
  private static final JarApplicationConfigurationType INSTANCE = new JarApplicationConfigurationType();

  private JarApplicationConfigurationType() {
    // No description and no icon here, unlike the IDE's type.
    super("JarApplication", "JAR Application", "", null);
  }

  public static JarApplicationConfigurationType getInstance() {
    return INSTANCE;
  }

  @Override
  public RunConfiguration createTemplateConfiguration(Project project) {
    return new JarApplicationConfiguration(project, this, "");
  }
}
