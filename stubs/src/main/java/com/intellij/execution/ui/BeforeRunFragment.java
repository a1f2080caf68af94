// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.openapi.util.Key;

import java.util.List;

public final class BeforeRunFragment {
  /** The before-run list, starting with the given task. */
  public static <S extends RunConfigurationBase<?>> SettingsEditorFragment<S, BeforeRunComponent> createBeforeRun(BeforeRunComponent component, Key<?> initialTask) {
    if (initialTask != null && !component.tasks.contains(initialTask)) component.tasks.add(initialTask);
    return new SettingsEditorFragment<>("beforeRunTasks", "Before launch", "Before launch", component, SettingsEditorFragmentType.EDITOR,
                                        (s, c) -> { }, (s, c) -> { }, s -> true);
  }

  /** The fragments that the before-run group adds beside the list; this host has none. */
  public static List<SettingsEditorFragment<RunConfigurationBase<?>, ?>> createGroup() {
    return List.of();
  }
}
