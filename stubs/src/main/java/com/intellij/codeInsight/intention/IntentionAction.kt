// Stand-in for the IDE host: com.intellij.codeInsight.intention, plain, called members only.
package com.intellij.codeInsight.intention

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

/** A change that can be made at the caret. */
interface IntentionAction {
  fun invoke(project: Project, editor: Editor?, file: PsiFile?)
}
