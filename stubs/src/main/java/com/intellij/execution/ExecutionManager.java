// Stand-in for the IDE host: com.intellij.execution, plain, called members only.
package com.intellij.execution;

import com.intellij.util.messages.Topic;

public final class ExecutionManager {
  public static final Topic<ExecutionListener> EXECUTION_TOPIC = new Topic<>("configuration executed", ExecutionListener.class);
}
