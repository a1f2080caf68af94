// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

import com.intellij.compiler.options.CompileStepBeforeRun;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.openapi.options.SettingsEditor;

import javax.swing.JComponent;

public final class CommonJavaFragments {
  /** A tag that takes the compile step out of the before-run list while it is shown. */
  public static <S extends RunConfigurationBase<?>> SettingsEditorFragment<S, JComponent> createBuildBeforeRun(BeforeRunComponent beforeRunComponent,
                                                                                                            SettingsEditor<S> settingsEditor) {
    TagButton button = new TagButton("Do not build before run");
    return new SettingsEditorFragment<>("doNotBuildBeforeRun", "Do not build before run", "Java", button, SettingsEditorFragmentType.TAG,
                                        (s, c) -> c.setVisible(!beforeRunComponent.tasks.contains(CompileStepBeforeRun.ID)),
                                        (s, c) -> {
                                          beforeRunComponent.tasks.remove(CompileStepBeforeRun.ID);
                                          if (!c.isVisible()) beforeRunComponent.tasks.add(0, CompileStepBeforeRun.ID);
                                        },
                                        s -> !beforeRunComponent.tasks.contains(CompileStepBeforeRun.ID));
  }

  public static <S extends RunConfigurationBase<?>> SettingsEditorFragment<S, JrePathEditor> createJrePath(DefaultJreSelector jreSelector) {
    // Reset and apply do nothing here; the IDE's fragment loads and stores the configuration's
    // alternative JRE path.
    return new SettingsEditorFragment<>("jrePath", "JRE", "Java", new JrePathEditor(jreSelector), SettingsEditorFragmentType.EDITOR,
                                        (s, c) -> { }, (s, c) -> { }, s -> true);
  }
}
