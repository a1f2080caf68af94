// Stand-in for the IDE host: com.intellij.openapi.module, plain, called members only.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModuleManager {
  private final List<Module> modules = new CopyOnWriteArrayList<>();

  public static ModuleManager getInstance(Project project) {
    return project.getService(ModuleManager.class);
  }

  public List<Module> getModules() {
    return modules;
  }

  /** The description of the unloaded module of that name; this host loads every module. */
  public UnloadedModuleDescription getUnloadedModuleDescription(String moduleName) {
    return null;
  }
}
