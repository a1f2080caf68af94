// Stand-in for the IDE host: com.intellij.execution.impl, plain, called members only.
package com.intellij.execution.impl;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.GenericProgramRunner;

public class DefaultJavaProgramRunner extends GenericProgramRunner<RunnerSettings> {
  @Override
  public String getRunnerId() {
    return "Run";
  }

  @Override
  public boolean canRun(String executorId, RunProfile profile) {
    // Ignores the executor id, unlike the IDE's runner, which accepts only the Run executor.
    return profile instanceof RunConfigurationBase;
  }

  @Override
  protected void execute(ExecutionEnvironment environment, RunProfileState state) throws ExecutionException {
    state.execute(environment.getExecutor(), this);
  }
}
