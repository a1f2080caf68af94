// Stand-in for the IDE host: com.intellij.openapi.module, plain, called members only.
package com.intellij.openapi.module;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;

/** A module of a project; it makes itself known to the project's ModuleManager. */
public class Module extends ComponentManager {
  private final String name;
  private final Project project;

  public Module(String name, Project project) {
    this.name = name;
    this.project = project;
    ModuleManager.getInstance(project).getModules().add(this);
  }

  @Override
  protected String getServiceElementName() {
    return "moduleService";
  }

  public String getName() {
    return name;
  }

  public Project getProject() {
    return project;
  }

  /** The module's file in the project's folder. */
  public String getModuleFilePath() {
    return project.getBasePath() + "/" + name + ".iml";
  }

  /** The files under the module's content roots, test roots only when asked for. */
  public GlobalSearchScope getModuleScope(boolean includeTests) {
    ModuleRootManager manager = ModuleRootManager.getInstance(this);
    return new GlobalSearchScope(project) {
      @Override
      public boolean contains(VirtualFile file) {
        return manager.contentRootOf(file) != null && (includeTests || !manager.isInTestRoot(file));
      }
    };
  }

  @Override
  public String toString() {
    return "Module: " + name;
  }
}
