// Stand-in for the IDE host: com.intellij.psi, plain, called members only.
package com.intellij.psi;

public interface JavaCodeFragment {
  interface VisibilityChecker {
    Visibility isDeclarationVisible(PsiElement declaration, PsiElement place);

    enum Visibility {VISIBLE, NOT_VISIBLE, DEFAULT_VISIBILITY}
  }
}
