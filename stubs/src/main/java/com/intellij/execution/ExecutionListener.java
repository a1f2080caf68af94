// Stand-in for the IDE host: com.intellij.execution, plain, called members only.
package com.intellij.execution;

import com.intellij.execution.runners.ExecutionEnvironment;

public interface ExecutionListener {
  default void processStartScheduled(String executorId, ExecutionEnvironment env) {
  }
}
