// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

import com.intellij.application.options.ModulesCombo;
import com.intellij.execution.configurations.ModuleBasedConfiguration;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;

/** Fills a modules combo with the project's modules and selects a configuration's module in it. */
public class ConfigurationModuleSelector {
  private final Project project;
  private final ModulesCombo modulesCombo;

  public ConfigurationModuleSelector(Project project, ModulesCombo modulesCombo) {
    this.project = project;
    this.modulesCombo = modulesCombo;
  }

  public void reset() {
    modulesCombo.setModules(ModuleManager.getInstance(project).getModules());
  }

  public void reset(ModuleBasedConfiguration<?, ?> configuration) {
    modulesCombo.setSelectedModule(configuration.getConfigurationModule().getModule());
  }

  public Module getModule() {
    return modulesCombo.getSelectedModule();
  }
}
