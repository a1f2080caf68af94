// Stand-in for the IDE host: com.intellij.execution.runners, plain, called members only.
package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.openapi.project.Project;

public class ExecutionEnvironment {
  private final Executor executor;
  private final ProgramRunner<?> runner;
  private final RunnerAndConfigurationSettings settings;
  private final Project project;

  public ExecutionEnvironment(Executor executor, ProgramRunner<?> runner, RunnerAndConfigurationSettings settings, Project project) {
    this.executor = executor;
    this.runner = runner;
    this.settings = settings;
    this.project = project;
  }

  public Executor getExecutor() {
    return executor;
  }

  public Project getProject() {
    return project;
  }

  public RunProfile getRunProfile() {
    return settings.getConfiguration();
  }

  /**
   * Asks the profile on each call; the IDE returns a state already set on the environment when
   * there is one.
   */
  public RunProfileState getState() throws ExecutionException {
    return getRunProfile().getState(executor, this);
  }
}
