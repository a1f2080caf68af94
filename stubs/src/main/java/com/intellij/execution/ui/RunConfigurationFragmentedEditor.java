// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

import com.intellij.execution.RunConfigurationExtensionsManager;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import java.util.List;

/** An editor made of fragments, created on first use. */
public abstract class RunConfigurationFragmentedEditor<Settings extends RunConfigurationBase<?>> extends SettingsEditor<Settings> {
  protected final Settings mySettings;
  private final RunConfigurationExtensionsManager<?, ?> extensionsManager;
  private List<SettingsEditorFragment<Settings, ?>> fragments;

  protected RunConfigurationFragmentedEditor(Settings runConfiguration, RunConfigurationExtensionsManager<?, ?> extensionsManager) {
    this.mySettings = runConfiguration;
    this.extensionsManager = extensionsManager;
  }

  public Project getProject() {
    return mySettings.getProject();
  }

  public boolean isInplaceValidationSupported() {
    return false;
  }

  protected abstract List<SettingsEditorFragment<Settings, ?>> createRunFragments();

  public List<SettingsEditorFragment<Settings, ?>> getFragments() {
    if (fragments == null) fragments = createRunFragments();
    return fragments;
  }

  @Override
  public void resetFrom(Settings settings) {
    for (SettingsEditorFragment<Settings, ?> fragment : getFragments()) fragment.resetFrom(settings);
  }

  @Override
  public void applyTo(Settings settings) {
    for (SettingsEditorFragment<Settings, ?> fragment : getFragments()) fragment.applyTo(settings);
  }

  @Override
  public JComponent getComponent() {
    // Builds a new panel on every call, moving each fragment's component into it; the IDE's editor
    // creates its component once.
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    for (SettingsEditorFragment<Settings, ?> fragment : getFragments()) panel.add(fragment.component());
    return panel;
  }
}
