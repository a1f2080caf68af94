// Stand-in for the IDE host: com.intellij.codeInsight.daemon, plain, called members only.
package com.intellij.codeInsight.daemon

import com.intellij.psi.PsiElement

interface ImplicitUsageProvider {
  fun isImplicitUsage(element: PsiElement): Boolean
  fun isImplicitRead(element: PsiElement): Boolean
  fun isImplicitWrite(element: PsiElement): Boolean
}
