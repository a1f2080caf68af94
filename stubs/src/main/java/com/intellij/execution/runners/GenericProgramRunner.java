// Stand-in for the IDE host: com.intellij.execution.runners, plain, called members only.
package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionManager;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;

/** Tells the project's execution listeners that a start is scheduled, then runs the profile's state. */
public abstract class GenericProgramRunner<Settings extends RunnerSettings> implements ProgramRunner<Settings> {
  @Override
  public void execute(ExecutionEnvironment environment) throws ExecutionException {
    RunProfileState state = environment.getState();
    if (state == null) return;
    environment.getProject().getMessageBus().syncPublisher(ExecutionManager.EXECUTION_TOPIC)
      .processStartScheduled(environment.getExecutor().getId(), environment);
    execute(environment, state);
  }

  protected abstract void execute(ExecutionEnvironment environment, RunProfileState state) throws ExecutionException;
}
