// Stand-in for the IDE host: com.intellij.openapi.module, plain, called members only.
package com.intellij.openapi.module;

import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class ModuleUtilCore {
  /** The module whose content root holds the element's file. */
  public static Module findModuleForPsiElement(PsiElement element) {
    return findModuleForFile(element.getContainingFile());
  }

  public static Module findModuleForFile(PsiFile file) {
    if (file.getVirtualFile() == null) return null;
    for (Module module : ModuleManager.getInstance(file.getProject()).getModules()) {
      if (ModuleRootManager.getInstance(module).contentRootOf(file.getVirtualFile()) != null) return module;
    }
    return null;
  }
}
