// Stand-in for the IDE host: com.intellij.openapi.module, plain, called members only.
package com.intellij.openapi.module;

import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class ModuleUtilCore {
  /** The module of the element's file. */
  public static Module findModuleForPsiElement(PsiElement element) {
    return findModuleForFile(element.getContainingFile());
  }

  /** The module with the innermost content root that holds the file. */
  public static Module findModuleForFile(PsiFile file) {
    if (file.getVirtualFile() == null) return null;
    Module found = null;
    int depth = -1;
    for (Module module : ModuleManager.getInstance(file.getProject()).getModules()) {
      VirtualFile root = ModuleRootManager.getInstance(module).contentRootOf(file.getVirtualFile());
      if (root != null && root.toNioPath().toAbsolutePath().getNameCount() > depth) {
        found = module;
        depth = root.toNioPath().toAbsolutePath().getNameCount();
      }
    }
    return found;
  }
}
