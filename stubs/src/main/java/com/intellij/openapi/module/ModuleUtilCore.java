// Stand-in for the IDE host: com.intellij.openapi.module, plain, called members only.
package com.intellij.openapi.module;

import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;

public class ModuleUtilCore {
  /** The module of the element's file, or of the folder itself. */
  public static Module findModuleForPsiElement(PsiElement element) {
    if (element instanceof PsiFileSystemItem item) return findModuleForFile(item.getVirtualFile(), item.getProject());
    return findModuleForFile(element.getContainingFile());
  }

  public static Module findModuleForFile(PsiFile file) {
    return findModuleForFile(file.getVirtualFile(), file.getProject());
  }

  /** The module with the innermost content root that holds the file. */
  private static Module findModuleForFile(VirtualFile file, Project project) {
    Module found = null;
    int depth = -1;
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      VirtualFile root = ModuleRootManager.getInstance(module).contentRootOf(file);
      if (root != null && root.toNioPath().toAbsolutePath().getNameCount() > depth) {
        found = module;
        depth = root.toNioPath().toAbsolutePath().getNameCount();
      }
    }
    return found;
  }
}
