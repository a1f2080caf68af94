// Stand-in for the IDE host: com.intellij.execution.jar, plain, called members only.
package com.intellij.execution.jar;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;

/** Runs a jar; this host starts no processes, so its state runs nothing. */
public class JarApplicationConfiguration extends RunConfigurationBase<Object> {
  private String jarPath = "";

  public JarApplicationConfiguration(Project project, ConfigurationFactory factory, String name) {
    super(project, factory, name);
  }

  public String getJarPath() {
    return jarPath;
  }

  public void setJarPath(String jarPath) {
    this.jarPath = jarPath;
  }

  @Override
  public SettingsEditor<JarApplicationConfiguration> getConfigurationEditor() {
    return null;
  }

  @Override
  public RunProfileState getState(Executor executor, ExecutionEnvironment environment) {
    return (e, runner) -> { };
  }
}
