// Stand-in for the microservices plug-in's API: com.intellij.microservices.jvm.dependencies, plain, called members only.
package com.intellij.microservices.jvm.dependencies;

import com.intellij.ide.starters.remote.WebStarterContext;
import com.intellij.ide.starters.remote.WebStarterLibrariesStep;
import com.intellij.ide.starters.remote.WebStarterModuleBuilder;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.ui.DialogWrapper;

import java.util.List;

/** The dialog where the dependencies that the framework's starter offers are chosen for a module. */
public abstract class FrameworkEditDependenciesDialog extends DialogWrapper {
  private final Module module;
  private final String frameworkVersion;
  private final WebStarterModuleBuilder moduleBuilder;
  private final WebStarterLibrariesStep librariesStep;

  protected FrameworkEditDependenciesDialog(Module module, String frameworkVersion, List<Module> relatedModules) {
    this.module = module;
    this.frameworkVersion = frameworkVersion;
    this.moduleBuilder = createModuleBuilder(relatedModules);
    this.librariesStep = new WebStarterLibrariesStep(moduleBuilder.getStarterContext());
  }

  protected abstract WebStarterModuleBuilder createModuleBuilder(List<Module> relatedModules);

  protected abstract String getDialogTitle();

  protected abstract String getDependenciesLoadingText();

  public Module getModule() {
    return module;
  }

  public String getFrameworkVersion() {
    return frameworkVersion;
  }

  public WebStarterContext getStarterContext() {
    return moduleBuilder.getStarterContext();
  }

  public WebStarterLibrariesStep getLibrariesStep() {
    return librariesStep;
  }
}
