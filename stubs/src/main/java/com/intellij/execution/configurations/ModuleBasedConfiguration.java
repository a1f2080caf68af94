// Stand-in for the IDE host: com.intellij.execution.configurations, plain, called members only.
package com.intellij.execution.configurations;

import com.intellij.openapi.module.Module;

public abstract class ModuleBasedConfiguration<ConfigurationModule extends RunConfigurationModule, Options> extends RunConfigurationBase<Options> {
  private final ConfigurationModule configurationModule;

  protected ModuleBasedConfiguration(String name, ConfigurationModule configurationModule, ConfigurationFactory factory) {
    super(configurationModule.getProject(), factory, name);
    this.configurationModule = configurationModule;
  }

  public ConfigurationModule getConfigurationModule() {
    return configurationModule;
  }

  public void setModule(Module module) {
    configurationModule.setModule(module);
  }
}
