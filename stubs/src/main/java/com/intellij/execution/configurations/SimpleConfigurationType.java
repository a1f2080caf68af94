// Stand-in for the IDE host: com.intellij.execution.configurations, plain, called members only.
package com.intellij.execution.configurations;

import javax.swing.Icon;

/** A configuration type that is its own one factory. */
public abstract class SimpleConfigurationType extends ConfigurationFactory implements ConfigurationType {
  private final String id;
  private final String name;
  private final String description;
  private final Icon icon;

  protected SimpleConfigurationType(String id, String name, String description, Icon icon) {
    this.id = id;
    this.name = name;
    this.description = description;
    this.icon = icon;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getDisplayName() {
    return name;
  }

  @Override
  public ConfigurationFactory[] getConfigurationFactories() {
    return new ConfigurationFactory[]{this};
  }
}
