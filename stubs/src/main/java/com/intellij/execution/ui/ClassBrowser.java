// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

import com.intellij.openapi.project.Project;

/** The browse button of a class field: it offers the classes of the selected module. */
public abstract class ClassBrowser {
  protected final Project project;

  protected ClassBrowser(Project project) {
    this.project = project;
  }

  public static class AppClassBrowser extends ClassBrowser {
    private final ConfigurationModuleSelector moduleSelector;

    public AppClassBrowser(Project project, ConfigurationModuleSelector moduleSelector) {
      super(project);
      this.moduleSelector = moduleSelector;
    }
  }
}
