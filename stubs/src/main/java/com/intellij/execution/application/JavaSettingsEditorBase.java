// Stand-in for the IDE host: com.intellij.execution.application, plain, called members only.
package com.intellij.execution.application;

import com.intellij.execution.configurations.CommonProgramRunConfigurationParameters;
import com.intellij.execution.configurations.ModuleBasedConfiguration;
import com.intellij.execution.ui.CommonParameterFragments;
import com.intellij.execution.ui.JrePathEditor;
import com.intellij.execution.ui.ModuleClasspathCombo;
import com.intellij.execution.ui.RunConfigurationFragmentedEditor;
import com.intellij.execution.ui.SettingsEditorFragment;
import com.intellij.execution.ui.SettingsEditorFragmentType;
import com.intellij.execution.ui.TagButton;
import com.intellij.openapi.module.ModuleManager;

import java.util.ArrayList;
import java.util.List;

/** The editor of a Java run configuration: the module classpath fragment, then what the subclass adds. */
public abstract class JavaSettingsEditorBase<S extends ModuleBasedConfiguration<?, ?> & CommonProgramRunConfigurationParameters>
  extends RunConfigurationFragmentedEditor<S> {

  protected JavaSettingsEditorBase(S runConfiguration) {
    super(runConfiguration, null);
  }

  @Override
  protected List<SettingsEditorFragment<S, ?>> createRunFragments() {
    // Only the module classpath fragment is built here before the subclass's fragments; the
    // platform's editor also adds fragments of its own, such as before-run tasks, program
    // arguments and logs.
    List<SettingsEditorFragment<S, ?>> fragments = new ArrayList<>();
    ModuleClasspathCombo combo = new ModuleClasspathCombo();
    combo.setModules(ModuleManager.getInstance(getProject()).getModules());
    SettingsEditorFragment<S, ModuleClasspathCombo> moduleClasspath =
      new SettingsEditorFragment<>("module.classpath", "Use classpath of module", "Java", combo, SettingsEditorFragmentType.EDITOR,
                                   (s, c) -> c.setSelectedModule(s.getConfigurationModule().getModule()),
                                   (s, c) -> s.setModule(c.getSelectedModule()), s -> true);
    moduleClasspath.setRemovable(false);
    fragments.add(moduleClasspath);
    customizeFragments(fragments, moduleClasspath, new CommonParameterFragments<>(getProject()));
    return fragments;
  }

  protected abstract void customizeFragments(List<SettingsEditorFragment<S, ?>> fragments,
                                             SettingsEditorFragment<S, ModuleClasspathCombo> moduleClasspath,
                                             CommonParameterFragments<S> commonParameterFragments);

  /** How a long classpath is shortened; this host keeps no such setting. */
  protected SettingsEditorFragment<S, TagButton> createShortenClasspath(ModuleClasspathCombo combo, SettingsEditorFragment<S, JrePathEditor> jrePath,
                                                                        boolean productionOnly) {
    return new SettingsEditorFragment<>("shorten.command.line", "Shorten command line", "Java", new TagButton("Shorten command line"),
                                        SettingsEditorFragmentType.TAG, (s, c) -> { }, (s, c) -> { }, s -> false);
  }
}
