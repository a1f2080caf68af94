// Stand-in for the IDE host: com.intellij.codeInsight.intention, plain, called members only.
package com.intellij.codeInsight.intention

import com.intellij.modcommand.ModCommandAction
import com.intellij.modcommand.ModPsiUpdater
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiNameValuePair

/** Adds an annotation with the given attributes to the owner's modifier list. */
open class AddAnnotationModCommandAction(private val annotationFqn: String, private val owner: PsiModifierListOwner,
                                         private val values: Array<out PsiNameValuePair>) : ModCommandAction {
  override val familyName: String get() = "Add annotation"

  override fun perform(updater: ModPsiUpdater) {
    val annotation = owner.modifierList?.addAnnotation(annotationFqn) ?: return
    values.forEach { annotation.parameterList.add(it) }
    postProcess(annotation, updater)
  }

  protected open fun postProcess(annotation: PsiAnnotation, updater: ModPsiUpdater) {}
}
