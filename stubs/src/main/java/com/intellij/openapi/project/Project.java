// Stand-in for the IDE host: com.intellij.openapi.project, plain, called members only.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;

/** A project opened in a folder. */
public class Project extends ComponentManager {
  private final String name;
  private final String basePath;

  public Project(String name, String basePath) {
    this.name = name;
    this.basePath = basePath;
  }

  @Override
  protected String getServiceElementName() {
    return "projectService";
  }

  public String getName() {
    return name;
  }

  public String getBasePath() {
    return basePath;
  }
}
