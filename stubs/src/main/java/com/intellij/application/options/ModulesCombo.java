// Stand-in for the IDE host: com.intellij.application.options, plain, called members only.
package com.intellij.application.options;

import com.intellij.openapi.module.Module;

import java.util.Collection;

public interface ModulesCombo {
  Module getSelectedModule();

  void setSelectedModule(Module module);

  void setModules(Collection<Module> modules);
}
