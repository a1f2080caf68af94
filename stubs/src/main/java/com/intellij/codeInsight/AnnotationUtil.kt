// Stand-in for the IDE host: com.intellij.codeInsight, plain, called members only.
package com.intellij.codeInsight

import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiNameValuePair

object AnnotationUtil {
  /** Flag: also look at the annotations of the supers of a class. */
  const val CHECK_HIERARCHY: Int = 0x01

  @JvmStatic
  fun isAnnotated(owner: PsiModifierListOwner, annotationFqn: String, flags: Int): Boolean = isAnnotated(owner, listOf(annotationFqn), flags)

  @JvmStatic
  fun isAnnotated(owner: PsiModifierListOwner, annotationFqns: Collection<String>, flags: Int): Boolean {
    if (findAnnotation(owner, annotationFqns) != null) return true
    return flags and CHECK_HIERARCHY != 0 && owner is PsiClass && owner.supers.any { isAnnotated(it, annotationFqns, flags) }
  }

  @JvmStatic
  fun findAnnotation(owner: PsiModifierListOwner, annotationFqns: Collection<String>): PsiAnnotation? =
    owner.modifierList?.annotations?.find { it.qualifiedName in annotationFqns }

  /** The attribute of that name written on the annotation; `value` also matches an unnamed attribute. */
  @JvmStatic
  fun findDeclaredAttribute(annotation: PsiAnnotation, attributeName: String?): PsiNameValuePair? =
    annotation.parameterList.attributes.find { (it.name ?: "value") == (attributeName ?: "value") }
}
