// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

import com.intellij.execution.configurations.RunConfigurationBase;

public final class CommonTags {
  public static <S extends RunConfigurationBase<?>> SettingsEditorFragment<S, TagButton> parallelRun() {
    return SettingsEditorFragment.createTag("runParallel", "Allow multiple instances", "Operating System",
                                            RunConfigurationBase::isAllowRunningInParallel, RunConfigurationBase::setAllowRunningInParallel);
  }
}
