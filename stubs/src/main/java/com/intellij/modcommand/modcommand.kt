// Stand-in for the IDE host: com.intellij.modcommand, plain, called members only.
package com.intellij.modcommand

import com.intellij.psi.PsiElement

/** An action that changes source elements through an updater. */
interface ModCommandAction {
  val familyName: String

  fun perform(updater: ModPsiUpdater)
}

/** Carries out a change; holds where the caret goes afterwards. */
class ModPsiUpdater {
  var caretElement: PsiElement? = null
    private set

  fun moveCaretTo(element: PsiElement) {
    caretElement = element
  }
}
