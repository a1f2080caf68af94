// Stand-in for the IDE host: com.intellij.psi.util, plain, called members only.
package com.intellij.psi.util

import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiModifier

object PsiTreeUtil {
  /** The nearest ancestor of the class, starting at the element itself unless strict. */
  @JvmStatic
  fun <T : PsiElement> getParentOfType(element: PsiElement?, aClass: Class<T>, strict: Boolean = true): T? {
    var current = if (strict) element?.parent else element
    while (current != null) {
      if (aClass.isInstance(current)) return aClass.cast(current)
      current = current.parent
    }
    return null
  }
}

object PsiMethodUtil {
  /** Whether the class declares `public static main` with one parameter. */
  @JvmStatic
  fun hasMainMethod(psiClass: PsiClass): Boolean = psiClass.methods.any {
    it.name == "main" && it.hasModifierProperty(PsiModifier.PUBLIC) && it.hasModifierProperty(PsiModifier.STATIC) && it.parameters.size == 1
  }
}

object PsiUtilBase {
  /** The file of the editor's document. */
  @JvmStatic
  fun getPsiFileInEditor(editor: com.intellij.openapi.editor.Editor, project: com.intellij.openapi.project.Project): com.intellij.psi.PsiFile? =
    com.intellij.openapi.fileEditor.FileDocumentManager.getInstance().getFile(editor.document)?.let { com.intellij.psi.PsiManager.getInstance(project).findFile(it) }
}

object PsiUtilCore {
  /** The folder or file of the project for the virtual file. */
  @JvmStatic
  fun findFileSystemItem(project: com.intellij.openapi.project.Project, file: com.intellij.openapi.vfs.VirtualFile): com.intellij.psi.PsiFileSystemItem? =
    if (file.isDirectory) com.intellij.psi.PsiDirectory(project, file) else com.intellij.psi.PsiManager.getInstance(project).findFile(file)
}
