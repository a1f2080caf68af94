// Stand-in for the IDE host: com.intellij.execution.configurations, plain, called members only.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;
import org.jdom.Element;

public abstract class RunConfigurationBase<T> implements RunConfiguration {
  private final Project project;
  private final ConfigurationFactory factory;
  private String name;
  private boolean allowRunningInParallel;

  protected RunConfigurationBase(Project project, ConfigurationFactory factory, String name) {
    this.project = project;
    this.factory = factory;
    this.name = name;
  }

  @Override
  public Project getProject() {
    return project;
  }

  @Override
  public ConfigurationFactory getFactory() {
    return factory;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  public boolean isAllowRunningInParallel() {
    return allowRunningInParallel;
  }

  public void setAllowRunningInParallel(boolean value) {
    allowRunningInParallel = value;
  }

  /** The host keeps the base settings itself; the stand-in stores none in the element. */
  public void readExternal(Element element) {
  }

  public void writeExternal(Element element) {
  }
}
